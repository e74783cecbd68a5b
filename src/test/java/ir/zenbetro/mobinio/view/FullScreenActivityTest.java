/*
 * Drives FullScreenActivity and its panels under Robolectric against the REST and stream servers
 * that AppHost runs, after a login in setUp. Tests open the player with a camera intent and act
 * through clicks and synthetic touches. They assert on the commands the stream server received,
 * view visibility and text, TextureView transforms, toasts, started intents and stored
 * preferences. Helpers stand in for what a device supplies: open hands the TextureView a
 * SurfaceTexture, touch builds multi-pointer MotionEvents, and seekHalfTheBarBack fires the scroll
 * callbacks that drawing would fire. Waits go through AppHost.run or runUntil with a limit, and
 * the qualifier fixes a 360x640 dp xhdpi screen of 720x1280 px, in which the touch coordinates are
 * given.
 */
package ir.zenbetro.mobinio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.norbelor.stream.DateConverter;
import com.norbelor.stream.utils.Utils;
import com.norbelor.stream.views.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.customviews.FullScreenViewWithAllFragments;
import ir.zenbetro.mobinio.view.fragments.AdapterForRecyclerViewInPlayBackAsVideoSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppHost;
import stubs.rest.RestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FullScreenActivityTest {
    private RestServer server;
    private Context context;
    private SharedPreferences preferences;
    /**
     * Kept so tearDown can pause, stop and destroy whichever activity the test opened.
     */
    private ActivityController<FullScreenActivity> controller;
    private FullScreenActivity activity;
    /**
     * The HomeActivity intent that AppHost.logIn returns; only the snapshot test builds that
     * activity from it.
     */
    private Intent homeIntent;

    @Before
    public void logIn() throws Exception {
        server = AppHost.start();
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        // the walkthroughs start by themselves on the first visit only; the player's is started with its help button
        preferences.edit().putBoolean("isFirstTimeOnFullScreenPage", false).putBoolean("isFirstTimeOnHomePage", false).commit();
        // A null intent would mean the login failed, so every test starts logged in.
        homeIntent = AppHost.logIn("09120000001", "sara-pass-1");
        assertNotNull(homeIntent);
    }

    @After
    public void tearDown() throws Exception {
        try {
            // A test that closes the player may leave it destroyed already; the server is shut
            // down in finally even if tearing down the activity throws.
            if (controller != null && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        } finally {
            server.shutdown();
        }
    }

    /** Opens the player as the cameras tab does; once its TextureView exists, the host gives it a surface. */
    private VideoView open(String cameraId, String cameraName, boolean isRecording) throws Exception {
        Intent intent = new Intent(context, FullScreenActivity.class)
                .putExtra("cameraId", cameraId).putExtra("cameraName", cameraName).putExtra("isRecording", isRecording);
        // setup() runs create, start and resume and makes the activity visible.
        controller = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        activity = controller.get();
        // Polled for up to 5 s, since the TextureView may not exist right after setup.
        assertTrue(AppHost.runUntil(() -> textureView(activity.videoView) != null, 5000));
        TextureView textureView = textureView(activity.videoView);
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), textureView.getWidth(), textureView.getHeight());
        // The player counts as ready once the time text is non-empty; every test starts from
        // there.
        assertTrue(AppHost.runUntil(() -> text(R.id.time_textView).length() > 0, 5000));
        return activity.videoView;
    }

    private static TextureView textureView(VideoView videoView) {
        ViewGroup drawViews = videoView.findViewById(com.norbelor.stream.R.id.drawViewContainer);
        // The newest child of drawViewContainer is taken as the current TextureView; an empty
        // container gives null, which the wait in open relies on.
        return drawViews.getChildCount() == 0 ? null : (TextureView) drawViews.getChildAt(drawViews.getChildCount() - 1);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the stream server's commands that start with prefix, in the order received.
     */
    private List<String> received(String prefix) {
        List<String> commands = new ArrayList<>();
        for (String command : server.streamServer().received()) {
            if (command.startsWith(prefix)) commands.add(command);
        }
        return commands;
    }

    /**
     * Converts now to an OLE Automation date: milliseconds become days since the Unix epoch, plus
     * 25569, the day count that format gives the Unix epoch; time 0 gives 25569.0 and each further
     * day adds 1.
     */
    private static double nowOle() {
        return System.currentTimeMillis() / 86_400_000.0 + 25569;
    }

    /**
     * Pairs in xy give the pointers' x and y, with pointer ids counting up from 0. Down and event
     * times are both now; metaState, button state, device, edge flags, source and flags are 0, and
     * both precisions are 1. Callers encode a pointer index into action themselves for
     * POINTER_DOWN and POINTER_UP.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void liveShowsTheCameraNameAndTheFramesDateAndTime() throws Exception {
        open("101", "Entrance", true);
        // The first auth@ command carries a stream token after its 5-character prefix; the server
        // maps it back to camera 101, and exactly one live command was sent.
        assertEquals("101", server.cameraIdOfStreamToken(received("auth@").get(0).substring(5)));
        assertEquals(List.of("live"), received("live"));

        Calendar now = Calendar.getInstance();
        DateConverter today = new DateConverter();
        // Today's date is expected in the Persian calendar with Persian digits and a zero-padded
        // month and day; Calendar.MONTH counts from 0, hence the +1.
        today.gregorianToPersian(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        assertEquals(Utils.convertFA(String.format(Locale.US, "%d/%02d/%02d", today.getYear(), today.getMonth(), today.getDay())), text(R.id.date_textView));
        assertTrue(text(R.id.time_textView).matches("[۰-۹]{2}:[۰-۹]{2}:[۰-۹]{2}"));
        String time = text(R.id.time_textView);
        // The shown time must change within 3 s, so the clock keeps moving while the stream runs.
        assertTrue(AppHost.runUntil(() -> !text(R.id.time_textView).equals(time), 3000));
        assertEquals("Entrance", text(R.id.camera_name));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Saves a PNG of the whole window under target/ for inspection; mkdirs creates the folder
        // when it is absent.
        File file = new File("target/screen-full-screen-live.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void recordingBadgeFollowsTheCameraStatus() throws Exception {
        // the cameras tab's state may be stale: the status poll decides
        open("101", "Entrance", false);
        // Opened as not recording, the recording animation must still appear within 5 s, while the
        // static image stays INVISIBLE.
        assertTrue(AppHost.runUntil(() -> activity.findViewById(R.id.is_recording_anim_full_screen).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.is_recording_image_full_screen).getVisibility());

        // back to live from playback, the badge starts as not recording and follows the poll again
        activity.findViewById(R.id.full_screen_playback).performClick();
        // full_screen_playback sends one archive@ command; full_screen_FL then goes back to live,
        // which makes the second live command.
        assertTrue(AppHost.runUntil(() -> received("archive@").size() == 1, 5000));
        activity.findViewById(R.id.full_screen_FL).performClick();
        assertTrue(AppHost.runUntil(() -> received("live").size() == 2, 2000));
        assertTrue(AppHost.runUntil(() -> activity.findViewById(R.id.is_recording_anim_full_screen).getVisibility() == View.VISIBLE, 7000));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.is_recording_image_full_screen).getVisibility());
    }

    /** Drags the ruler back by half the bar and lifts; gives the time that the seek command numbered seeks asks for. */
    private double seekHalfTheBarBack(View seekBar, int seeks) throws Exception {
        // the host's frames: a device dispatches scroll changes when it draws the bar, Robolectric does not draw
        ReflectionHelpers.callInstanceMethod(seekBar.getViewTreeObserver(), "dispatchOnScrollChanged");
        // A negative scroll of half the width moves the ruler back. Dispatching before and after
        // gives the listener the old and the new position, and lifting a finger on the bar starts
        // the seek, whose payload after "seek@" is parsed as a double.
        seekBar.scrollBy(-seekBar.getWidth() / 2, 0);
        ReflectionHelpers.callInstanceMethod(seekBar.getViewTreeObserver(), "dispatchOnScrollChanged");
        touch(seekBar, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(AppHost.runUntil(() -> received("seek@").size() == seeks, 2000));
        return Double.parseDouble(received("seek@").get(seeks - 1).substring(5));
    }

    @Test
    public void playbackAsksForTheNewestRecordingThenSeeksPlaysAndGoesBackToLive() throws Exception {
        open("101", "Entrance", true);
        activity.findViewById(R.id.full_screen_playback).performClick();
        assertTrue(AppHost.runUntil(() -> received("speed@").size() == 1, 5000));
        // The archive@ payload after its 8 characters is the requested time in OLE days; it must
        // lie within one minute, 1/1440 of a day, of now.
        double newest = Double.parseDouble(received("archive@").get(0).substring(8));
        assertEquals(nowOle(), newest, 1 / 1440.0);
        assertEquals(List.of("speed@0"), received("speed@"));
        assertTrue(text(R.id.textView_time).matches("[۰-۹]{2}:[۰-۹]{2}"));

        View seekBar = activity.findViewById(R.id.seekScrollView);
        // At the starting scale, half the bar spans half a day, so the seek lands 0.5 before the
        // newest time, within 0.01 day (about 14 minutes).
        assertEquals(newest - 0.5, seekHalfTheBarBack(seekBar, 1), 0.01);

        // the slider zooms the ruler from the label drawn while it is held: 70 stands for half a day
        Slider slider = activity.findViewById(R.id.slider);
        // The touch point sits 60% along the track, measured between the two side paddings.
        float x = slider.getTrackSidePadding() + 0.6f * (slider.getWidth() - 2 * slider.getTrackSidePadding());
        touch(slider, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f);
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(slider, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f);
        // A short run lets the ruler resize after the release.
        AppHost.run(100);
        assertEquals((7 + 0.5) / 0.5 * seekBar.getWidth(), ((ViewGroup) seekBar).getChildAt(0).getWidth(), 2);
        // After this zoom, the same half-bar drag back moves a quarter day and lands 0.25 before
        // the newest time.
        assertEquals(newest - 0.25, seekHalfTheBarBack(seekBar, 2), 0.01);

        activity.findViewById(R.id.playbackButton3).performClick();
        AppHost.run(200);
        activity.findViewById(R.id.playbackButton5).performClick();
        assertTrue(AppHost.runUntil(() -> received("speed@").size() == 3, 2000));
        assertEquals(List.of("speed@0", "speed@1", "speed@3.0"), received("speed@"));

        activity.findViewById(R.id.full_screen_FL).performClick();
        // Going back to live sends the second live command.
        assertTrue(AppHost.runUntil(() -> received("live").size() == 2, 2000));
    }

    @Test
    public void turningTheDeviceInPlaybackRebuildsThePlayerOnLive() throws Exception {
        open("101", "Entrance", true);
        activity.findViewById(R.id.full_screen_playback).performClick();
        assertTrue(AppHost.runUntil(() -> received("archive@").size() == 1, 5000));
        // A copy of the current configuration with landscape orientation; configurationChange
        // recreates the activity unless it handles the change itself, so controller.get() is read
        // again.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity = controller.get();
        assertTrue(AppHost.runUntil(() -> activity.currentFragment.getView() != null, 3000));
        // The rebuilt player's fragment must carry index 0 and show the same camera name.
        assertEquals(0, activity.currentFragment.getArguments().getInt("index"));
        assertEquals("Entrance", text(R.id.camera_name));
    }

    @Test
    public void seekBarBlocksKeepHalfTheWindowAtEachEndWhenTheWindowChanges() {
        // A bar over two recorded blocks; after updateTimeInterval(2), sections 0 and 4 at the
        // ends and section 1 each measure half of the visible window.
        AdapterForRecyclerViewInPlayBackAsVideoSeekBar bar = new AdapterForRecyclerViewInPlayBackAsVideoSeekBar(new double[][]{{10, 9}, {8, 7}}, 0.5, 1000, 0, 0, null, null);
        bar.updateTimeInterval(2);
        assertEquals(0.5, bar.measureWidthFractionOfASection(0), 1e-9);
        assertEquals(0.5, bar.measureWidthFractionOfASection(4), 1e-9);
        assertEquals(0.5, bar.measureWidthFractionOfASection(1), 1e-9);
    }

    @Test
    public void ptzCommandsReachTheCameraAndPinchAndDragZoomAndPanThePicture() throws Exception {
        VideoView videoView = open("101", "Entrance", true);
        // The PTZ pad and the zoom control are looked up only after this click and a 300 ms run.
        activity.findViewById(R.id.stretch_fit_imageView).performClick();
        AppHost.run(300);
        View pad = activity.findViewById(R.id.controller);
        // Pressing at the pad's right edge, halfway down, and lifting gives a move command and
        // then a stop; pressing the zoom control's top-right corner gives a zoom command, and the
        // three arrive in that order.
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth(), pad.getHeight() / 2f);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth(), pad.getHeight() / 2f);
        View zoom = activity.findViewById(R.id.zoom);
        touch(zoom, MotionEvent.ACTION_DOWN, zoom.getWidth(), 0);
        assertTrue(AppHost.runUntil(() -> received("ptz@").size() == 3, 2000));
        assertEquals(List.of("ptz@1.0@-0.0@0.0", "ptz@0.0@-0.0@0.0", "ptz@0.0@0.0@1.0"), received("ptz@"));

        touch(videoView, MotionEvent.ACTION_DOWN, 260, 300);
        // The second finger goes down with pointer index 1 shifted into the action. The ten moves
        // spread both fingers 25 px per step, widening the gap from 200 to 700 px, while the check
        // only asks for a scale above 1.5.
        touch(videoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260, 300, 460, 300);
        for (int step = 1; step <= 10; step++) {
            touch(videoView, MotionEvent.ACTION_MOVE, 260 - 25 * step, 300, 460 + 25 * step, 300);
        }
        float[] zoomed = transform(videoView);
        assertTrue(zoomed[Matrix.MSCALE_X] > 1.5);
        // The toast shows the scale with two decimals in Persian digits between the two strings.
        assertEquals(activity.getString(R.string.digital_zoom_value) + " " + Utils.convertFA(String.format(Locale.US, "%.2f", zoomed[Matrix.MSCALE_X]))
                + " " + activity.getString(R.string.image_scale), ShadowToast.getTextOfLatestToast());

        // Lifting the second finger leaves the first one, whose move from 10 to 110 px must pan
        // the picture right by 100 px, within 1 px.
        touch(videoView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 300, 710, 300);
        touch(videoView, MotionEvent.ACTION_MOVE, 110, 300);
        assertEquals(zoomed[Matrix.MTRANS_X] + 100, transform(videoView)[Matrix.MTRANS_X], 1);

        // releasing the pinch leaves the controls shown; a plain tap hides them
        touch(videoView, MotionEvent.ACTION_UP, 110, 300);
        AppHost.run(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_imageView).getVisibility());
        touch(videoView, MotionEvent.ACTION_DOWN, 110, 300);
        touch(videoView, MotionEvent.ACTION_UP, 110, 300);
        AppHost.run(500);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.close_imageView).getVisibility());

        // a tap on the picture between closing the player and its end does nothing
        touch(videoView, MotionEvent.ACTION_DOWN, 110, 300);
        touch(videoView, MotionEvent.ACTION_UP, 110, 300);
        AppHost.run(500);
        // The taps before this show the controls, so close_imageView takes the click; the tap
        // after it must leave the activity finishing.
        activity.findViewById(R.id.close_imageView).performClick();
        touch(videoView, MotionEvent.ACTION_DOWN, 110, 300);
        touch(videoView, MotionEvent.ACTION_UP, 110, 300);
        AppHost.run(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsOnThePictureHideThenShowTheControls() throws Exception {
        VideoView videoView = open("101", "Entrance", true);
        touch(videoView, MotionEvent.ACTION_DOWN, 110, 300);
        touch(videoView, MotionEvent.ACTION_UP, 110, 300);
        // 600 ms lets the hiding finish, leaving close_imageView INVISIBLE.
        AppHost.run(600);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.close_imageView).getVisibility());
        // shown from the tap on, so the close button takes a tap while it fades in
        touch(videoView, MotionEvent.ACTION_DOWN, 110, 300);
        touch(videoView, MotionEvent.ACTION_UP, 110, 300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_imageView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_fullScreenBottomButtons).getVisibility());
        // Controls shown by a tap stay visible after the same 600 ms.
        AppHost.run(600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_imageView).getVisibility());
    }

    private static float[] transform(VideoView videoView) {
        float[] values = new float[9];
        // getTransform(null) returns a new Matrix; its nine values are read by the Matrix index
        // constants.
        textureView(videoView).getTransform(null).getValues(values);
        return values;
    }

    @Test
    public void snapshotIsPreviewedUploadedCountedAndSavedOnTap() throws Exception {
        // HomeActivity stays below the player, as after the cameras tab
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // A one-second run lets HomeActivity settle before the player opens.
        AppHost.run(1000);
        open("101", "Entrance", true);
        activity.findViewById(R.id.full_screen_snapshot).performClick();
        // The snapshot reaches the server as image bytes, which are decoded here to check their
        // width of 320 px.
        assertTrue(AppHost.runUntil(() -> !server.snapshots().isEmpty(), 5000));
        Bitmap uploaded = BitmapFactory.decodeByteArray(server.snapshots().get(0), 0, server.snapshots().get(0).length);
        assertEquals(320, uploaded.getWidth());
        View preview = activity.findViewById(R.id.snapshot_imageView);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The home badge reads plus one in Persian digits after one snapshot.
        assertEquals("+۱", ((TextView) home.findViewById(R.id.notifications_badge)).getText().toString());

        // the host's part: as on a device, the public Pictures folder lies in the external storage FileProvider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        preview.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        AppHost.run(3500);
        assertNotEquals(View.VISIBLE, preview.getVisibility());
    }

    @Test
    public void castOpensTheSystemCastSettingsOrSaysItIsNotCompatible() throws Exception {
        open("101", "Entrance", true);
        activity.findViewById(R.id.broadcast_in_menu).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With checkActivities on, Robolectric starts only intents that some registered activity
        // resolves, so the cast settings intent now fails and the not-compatible toast must
        // appear.
        shadowOf((Application) context).checkActivities(true);
        activity.findViewById(R.id.broadcast_in_menu).performClick();
        assertEquals(activity.getString(R.string.not_campatible_cast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpButtonRunsTheWalkthrough() throws Exception {
        open("101", "Entrance", true);
        activity.findViewById(R.id.help_button_fullscreen).performClick();
        AppHost.run(300);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // The text of each of the four steps is recorded before next_target is clicked, with 100
        // ms between steps.
        for (int step = 0; step < 4; step++) {
            texts.add(((TextView) decor.findViewById(R.id.walkThroughText)).getText().toString());
            decor.findViewById(R.id.next_target).performClick();
            AppHost.run(100);
        }
        assertEquals(List.of(activity.getString(R.string.walk_through_10_0), activity.getString(R.string.walk_through_13),
                activity.getString(R.string.walk_through_12), activity.getString(R.string.walk_through_11)), texts);
        // After the last step and 1.5 s, the walkthrough layer is gone and extraButtons is not
        // visible.
        AppHost.run(1500);
        assertNull(decor.findViewById(R.id.walkThroughText));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.extraButtons).getVisibility());
    }

    /** A panel with all the player's tools, as the home grid would lay one out, added to the player's screen. */
    private FullScreenViewWithAllFragments panel(String cameraId, String cameraName, int index) {
        // The panel is sized 720 by 400 px, the width of the whole screen.
        FullScreenViewWithAllFragments panel = new FullScreenViewWithAllFragments(activity, activity, true, cameraId, cameraName, true, false, 0, index, activity.getSupportFragmentManager());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel, new ViewGroup.LayoutParams(720, 400));
        return panel;
    }

    @Test
    public void panelsWithAllTheToolsShowTheirCamerasEachInItsOwnPanelAndOpenPlayback() throws Exception {
        open("101", "Entrance", true);
        FullScreenViewWithAllFragments first = panel("101", "Entrance", 0);
        FullScreenViewWithAllFragments second = panel("102", "Parking", 1);
        // Both panels must inflate their views before the names are compared; each shows only its
        // own camera's name.
        assertTrue(AppHost.runUntil(() -> first.findViewById(R.id.camera_name) != null && second.findViewById(R.id.camera_name) != null, 3000));
        assertEquals("Entrance", ((TextView) first.findViewById(R.id.camera_name)).getText().toString());
        assertEquals("Parking", ((TextView) second.findViewById(R.id.camera_name)).getText().toString());

        // Opening playback from the first panel adds a seek ruler there only.
        first.full_screen_playback.performClick();
        assertTrue(AppHost.runUntil(() -> first.findViewById(R.id.seekScrollView) != null, 3000));
        assertNull(second.findViewById(R.id.seekScrollView));
    }

    @Test
    public void panelTapsHideThenShowItsControlsAndItsStatsFollowTheMenu() throws Exception {
        open("101", "Entrance", true);
        FullScreenViewWithAllFragments panel = panel("102", "Parking", 0);
        assertTrue(AppHost.runUntil(() -> panel.findViewById(R.id.camera_name) != null, 3000));
        panel.showHidePanels(); // as a tap on its picture does
        AppHost.run(600);
        // 600 ms after the first toggle the close button is hidden; the second toggle shows it and
        // the bottom buttons at once.
        assertEquals(View.INVISIBLE, panel.closeImageView.getVisibility());
        panel.showHidePanels();
        assertEquals(View.VISIBLE, panel.closeImageView.getVisibility());
        assertEquals(View.VISIBLE, panel.linearLayout_fullScreenBottomButtons.getVisibility());

        // closing the menu hides the unpinned stats card; opening it again brings the figures back
        View menu = panel.findViewById(R.id.fLContainer_menu_imageView);
        TextView downloaded = panel.findViewById(R.id.data_downloaded);
        menu.performClick();
        AppHost.run(600);
        menu.performClick();
        AppHost.run(1600);
        // Clearing the figure first means only a value written after the next menu click can pass
        // the check.
        downloaded.setText("");
        menu.performClick();
        AppHost.run(1600);
        assertNotEquals("", downloaded.getText().toString());
    }

    @Test
    public void closeStopsTheStreamAndKeepsTheLastFrameForTheCamerasTab() throws Exception {
        open("101", "Entrance", true);
        // Runs 1.5 s so frames arrive before closing.
        AppHost.run(1500);
        activity.findViewById(R.id.close_imageView).performClick();
        // The last frame is stored as Base64 under the camera id key; it decodes to 320 px wide,
        // the socket is stopped, and the id list holds only 101.
        assertTrue(AppHost.runUntil(() -> activity.isFinishing() && !preferences.getString("101", "").isEmpty(), 3000));
        assertTrue(activity.videoView.streamer.getSocket().isStopped());
        assertEquals(320, Utils.decodeBase64(preferences.getString("101", "")).getWidth());
        assertEquals("[\"101\"]", preferences.getString("videViewsSnapshotsPerCamId", ""));
    }
}
