/*
 * Robolectric tests that drive HomeActivity through its screen and check fragments, dialogs,
 * toasts, started intents and stored preferences. Each test logs in through AppHost against the
 * RestServer stub, starts the activity with the returned intent, then clicks views and lets
 * pending work run through AppHost.run or AppHost.runUntil before asserting. The private helpers
 * share the activity and controller fields, so start or logIn must run before any helper that
 * reads the activity. setUp resets static HomeFragment state and preferences before each test, and
 * tearDown stops the server and destroys the activity if it is still alive.
 */
package ir.zenbetro.mobinio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.fragments.CameraSettingsFragment_m;
import ir.zenbetro.mobinio.view.fragments.FullScreenFragment;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.fragments.VideoDownloadRequestFragment_m;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.AddCameraDialogFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.SelectWorkSpaceDialogFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.SettingOptionsInHomeFragmentDialog;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.VideoDownloadRequest;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.YouHaveNoCameraDialogFragment;
import ir.zenbetro.mobinio.viewmodel.parsers.ParserOfIntentExtraHomeActivity;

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
import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;
import stubs.rest.RestServer;

/**
 * Native graphics mode makes view.draw produce real pixels for save() and for the bitmap
 * thumbnails checked in the cameras tab. The qualifiers fix the screen at 360x640 dp at xhdpi,
 * which is a factor of 2, so 720x1280 px. The raw pixel coordinates passed to swipe depend on that
 * size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {
    /**
     * Stub REST server returned by AppHost.start. It is shut down in tearDown, and the
     * stream-token test also shuts it down early so that later requests fail.
     */
    private RestServer server;
    private Context context;
    /**
     * The app's "appSharedPreferences" file. Tests write "isFirstTimeOnHomePage" and
     * "lastActiveCameraIds" here before the activity starts so that it reads them at launch.
     */
    private SharedPreferences preferences;
    /**
     * Stays null in tests that never start the activity, which is why tearDown checks it.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * Must be reassigned from controller.get() after recreate or configurationChange, because the
     * old instance is then destroyed and its views are stale.
     */
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // A static field outlives a single test in the same JVM, so a workspace chosen in one test
        // would otherwise leak into the next.
        HomeFragment.workspaceId = 0; // as in a new process
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is in place before the activity reads it.
        // False keeps the first-visit walkthrough off unless a test sets it back to true, as the
        // no-camera test does.
        preferences.edit().putBoolean("isFirstTimeOnHomePage", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Skips the lifecycle calls when no activity was started or when the current one is
        // already destroyed.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private void logIn() throws Exception {
        // Logs in as the seeded account; the returned intent carries the extras HomeActivity
        // parses, such as "userCameras".
        start(AppHost.logIn("09120000001", "sara-pass-1"));
    }

    private void start(Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        activity = controller.get();
        // Gives the startup requests and posted work 1000 ms to finish before callers inspect the
        // screen.
        AppHost.run(1000);
    }

    private HomeFragment home() {
        return activity.getFragmentController().getHomeFragment();
    }

    private Fragment shown() {
        // Whatever fragment currently fills the main container, that is, the page the user sees.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Pages carry an "index" argument. The tests expect 0 on home, 1 on the cameras tab and 4
     * after a leftward swipe. It throws if the shown fragment has no arguments.
     */
    private int index() {
        return shown().getArguments().getInt("index");
    }

    private View tab(int item) throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Selecting the item runs the navigation listener as a tap would; the 500 ms wait lets the
        // page transaction finish before its view is returned.
        AppHost.run(500);
        return shown().getView();
    }

    private View sidePage() throws Exception {
        // Clicks the hamburger of the page currently shown, so callers must be on a page that has
        // one. It returns the view of the page shown after the 600 ms wait.
        shown().getView().findViewById(R.id.hamburger_menu).performClick();
        AppHost.run(600);
        return shown().getView();
    }

    private String string(int id) {
        return context.getString(id);
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when the
     * id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // started activities in order. It returns null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The window of the newest shown dialog of that type. */
    private static View dialog(FragmentManager manager, Class<?> type) {
        // Keeps the last matching added fragment, so the newest instance wins over an older one
        // still in the list.
        DialogFragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) found = (DialogFragment) fragment;
        }
        // Returns null when no such fragment exists or when its dialog is not showing. Otherwise
        // it returns the window's decor view so that findViewById reaches the dialog content.
        return found == null || !found.getDialog().isShowing() ? null : found.getDialog().getWindow().getDecorView();
    }

    /** The list row at a position or with a name (the add-camera and slot option dialogs share their ids). */
    private static View row(View root, int listId, Object positionOrName) throws Exception {
        // Only attached children are searched. Rows off screen are invisible to this loop, which
        // is why the cameras test scrolls before looking up a row.
        RecyclerView list = root.findViewById(listId);
        AppHost.run(300);
        // Fixed 300 ms first, then waits up to 2000 ms for the adapter to lay out at least one
        // row. The loop still runs if the wait times out.
        AppHost.runUntil(() -> list.getChildCount() > 0, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The cameras tab list labels rows with camera_name; the popup lists use
            // textView_add_camera.
            String name = text(row, listId == R.id.recyclerView_cameras_fragment ? R.id.camera_name : R.id.textView_add_camera);
            // An Integer key matches by position through equals on the boxed i, and a String key
            // matches the row label. For example, pick(dialog, 2) takes the third attached row,
            // and pick(dialog, "Entrance") takes the first row labeled Entrance.
            if (positionOrName.equals(i) || positionOrName.equals(name)) return row;
        }
        throw new AssertionError("no row " + positionOrName);
    }

    private static void pick(View dialog, Object positionOrName) throws Exception {
        // The click goes to the row's inner layout, not to the row root.
        row(dialog, R.id.recyclerView_popup_add_camera, positionOrName).findViewById(R.id.linearLayoutLayout_add_camera).performClick();
        AppHost.run(300);
    }

    private void addToSlot(int slot, String search, String name) throws Exception {
        // Slots 0 to 3 map to add1, add2, add4 and add5, in the same order as the containers in
        // slotFragment. So slot 1 means the second add button and fragmentContainer_2.
        home().view.findViewById(new int[]{R.id.imageView_add1, R.id.imageView_add2, R.id.imageView_add4, R.id.imageView_add5}[slot]).performClick();
        AppHost.run(300);
        // The add-camera popup lives in the activity's fragment manager, not in the home
        // fragment's child manager.
        View dialog = dialog(activity.getSupportFragmentManager(), AddCameraDialogFragment.class);
        ((TextView) dialog.findViewById(R.id.editText_popup_add_camera)).setText(search);
        pick(dialog, name);
    }

    private FullScreenFragment slotFragment(int slot) {
        int[] containers = {R.id.fragmentContainer_1, R.id.fragmentContainer_2, R.id.fragmentContainer_4, R.id.fragmentContainer_5};
        // Returns null while the slot is empty, or after its camera is closed.
        return (FullScreenFragment) home().getChildFragmentManager().findFragmentById(containers[slot]);
    }

    /** Gives the slot's picture the surface the host never gives it and waits until the frames' time shows. */
    private void play(int slot) throws Exception {
        // videoViews is indexed by slot in the same 0 to 3 order.
        ViewGroup drawViews = home().videoViews.get(slot).findViewById(com.norbelor.stream.R.id.drawViewContainer);
        // Both waits are assertions, so a slot that never gets its fragment or drawing view fails
        // the test after 5000 ms.
        assertTrue(AppHost.runUntil(() -> slotFragment(slot) != null && drawViews.getChildCount() > 0, 5000));
        // The newest child of the container is taken as the picture.
        TextureView picture = (TextureView) drawViews.getChildAt(drawViews.getChildCount() - 1);
        // Calls the listener directly with a fresh SurfaceTexture sized to the view, as the
        // framework would when the surface becomes ready.
        picture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), picture.getWidth(), picture.getHeight());
        // The time label is empty until frames arrive, so a non-empty text is the signal that
        // playback runs.
        assertTrue(AppHost.runUntil(() -> text(slotFragment(slot).getView(), R.id.time_textView).length() > 0, 5000));
    }

    private void option(int row) throws Exception {
        // Always opens the menu of the first slot, so option only acts on slot 0. Rows are picked
        // by position; the tests use 0 cloud clip, 1 snapshot, 2 playback, 3 live and 4 full
        // screen.
        home().view.findViewById(R.id.fLContainer_menu_imageView_1).performClick();
        AppHost.run(300);
        pick(dialog(home().getChildFragmentManager(), SettingOptionsInHomeFragmentDialog.class), row);
    }

    private void swipe(float x1, float y1, float x2, float y2) throws Exception {
        // Only a down and an up event are sent, both with time 0 and no move events, straight to
        // the activity's onTouchEvent. Coordinates are pixels on the 720x1280 screen, so
        // swipe(600, 300, 100, 300) is a 500 px move to the left.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
        AppHost.run(600);
    }

    private void save(String name) throws Exception {
        // The decor view covers the whole window, including overlays added to it.
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. PNG is lossless, so the quality argument
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private boolean walkthroughShown() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The spotlight overlay is expected as the last decor child. findViewById returns null
        // when that child is something else, and the check then fails.
        TextView text = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.walkThroughText);
        // True only while the guide runs and shows its first step, so it detects that a
        // walkthrough has just started.
        return activity.isSpotlightRunning && text != null && text.getText().toString().equals(string(R.string.walk_through_1));
    }

    @Test
    public void workspaceIsChosenAtStartAndSwitchedFromTheSidePage() throws Exception {
        // a user with no current workspace: the server asks for one
        Intent intent = AppHost.logIn("mina", "mina-pass-3");
        assertEquals("askAboutWorkspace", intent.getStringExtra("userCameras"));
        start(intent);

        // The chooser's choices are looked up by ids 100 and 101; the one with id 101 is labeled
        // Shop, and its button tint is expected to be white.
        View ask = dialog(activity.getSupportFragmentManager(), SelectWorkSpaceDialogFragment.class);
        assertEquals("Shop", text(ask, 101));
        assertEquals(ContextCompat.getColor(context, R.color.white), ((CompoundButton) ask.findViewById(101)).getButtonTintList().getDefaultColor());
        // Pressing OK with nothing selected only toasts and keeps the dialog open, so the same
        // view is used again below.
        ask.findViewById(R.id.ok_button_ws).performClick();
        assertEquals(string(R.string.please_select_workspace), ShadowToast.getTextOfLatestToast());
        ask.findViewById(100).performClick();
        ask.findViewById(R.id.ok_button_ws).performClick();
        // Choosing id 100 loads a workspace with 3 cameras into the static
        // HomeFragment.userCameras.
        assertTrue(AppHost.runUntil(() -> HomeFragment.userCameras != null && HomeFragment.userCameras.getUserCamerasAlternativeResponse().size() == 3, 5000));

        View side = sidePage();
        assertEquals(string(R.string.my_workspace), text(side, R.id.workspaceName));
        // Reopening the chooser from the side page and choosing id 101 loads an empty camera list.
        // The label on the same side view changes to Shop without the page being reopened.
        side.findViewById(R.id.workspaceLL).performClick();
        AppHost.run(1000);
        View choose = dialog(activity.getSupportFragmentManager(), SelectWorkSpaceDialogFragment.class);
        choose.findViewById(101).performClick();
        choose.findViewById(R.id.ok_button_ws).performClick();
        assertTrue(AppHost.runUntil(() -> HomeFragment.userCameras.getUserCamerasAlternativeResponse().isEmpty(), 5000));
        assertEquals("Shop", text(side, R.id.workspaceName));
    }

    @Test
    public void extrasWithoutTheUserSpecsParseToNothing() {
        // The parser receives a null first element and "[]" as the second, and returns null rather
        // than an empty result.
        assertNull(new ParserOfIntentExtraHomeActivity().parseUserCamerasAndUserSpecs(new String[]{null, "[]"}));
    }

    @Test
    public void workspaceChooserClosedBeforeItsListArrivesStaysClosed() throws Exception {
        logIn();
        View side = sidePage();
        side.findViewById(R.id.workspaceLL).performClick();
        FragmentManager manager = activity.getSupportFragmentManager();
        // Runs the open transaction without AppHost.run, so the chooser is shown while its list
        // request is still outstanding. The dialog is then found by the tag "tag".
        manager.executePendingTransactions(); // the chooser opens and asks for the list
        DialogFragment chooser = (DialogFragment) manager.findFragmentByTag("tag");
        chooser.dismiss();
        manager.executePendingTransactions();
        // The response arrives after the dismiss; the chooser must not come back, and the side
        // page label keeps its earlier text.
        AppHost.run(1000); // the list arrives
        assertFalse(chooser.isAdded());
        assertEquals("فضای کاری من", text(side, R.id.workspaceName));
    }

    /** The system recreates the home screen, as after a theme change or when it restores the killed process. */
    private void recreate() throws Exception {
        // Destroys the activity and builds a new one from its saved state, as the system does.
        controller.recreate();
        activity = controller.get();
        AppHost.run(1000);
    }

    @Test
    public void addCameraPopupOpenWhenTheSystemRecreatesTheHomeScreenCloses() throws Exception {
        logIn();
        home().view.findViewById(R.id.imageView_add1).performClick();
        AppHost.run(300);
        assertNotNull(dialog(activity.getSupportFragmentManager(), AddCameraDialogFragment.class));
        recreate();
        // The add-camera popup is not brought back after recreation, yet adding a camera and
        // playing it still work on the new instance.
        assertNull(dialog(activity.getSupportFragmentManager(), AddCameraDialogFragment.class));
        addToSlot(0, "", "Entrance");
        play(0);
    }

    @Test
    public void workspaceChooserOpenWhenTheSystemRecreatesTheHomeScreenCloses() throws Exception {
        logIn();
        sidePage().findViewById(R.id.workspaceLL).performClick();
        AppHost.run(1000);
        assertNotNull(dialog(activity.getSupportFragmentManager(), SelectWorkSpaceDialogFragment.class));
        recreate();
        assertNull(dialog(activity.getSupportFragmentManager(), SelectWorkSpaceDialogFragment.class));
    }

    @Test
    public void slotOptionsOpenWhenTheSystemRecreatesTheHomeScreenClose() throws Exception {
        logIn();
        addToSlot(0, "", "Entrance");
        play(0);
        home().view.findViewById(R.id.fLContainer_menu_imageView_1).performClick();
        AppHost.run(300);
        assertNotNull(dialog(home().getChildFragmentManager(), SettingOptionsInHomeFragmentDialog.class));
        recreate();
        // The slot fragment is restored asynchronously, so the test waits before checking that the
        // options dialog is gone. Reopening the dialog proves the menu still works.
        assertTrue(AppHost.runUntil(() -> slotFragment(0) != null, 5000));
        assertNull(dialog(home().getChildFragmentManager(), SettingOptionsInHomeFragmentDialog.class));
        home().view.findViewById(R.id.fLContainer_menu_imageView_1).performClick();
        AppHost.run(300);
        assertNotNull(dialog(home().getChildFragmentManager(), SettingOptionsInHomeFragmentDialog.class));
    }

    @Test
    public void slotsStreamTheChosenCamerasAndAreKeptForTheNextStart() throws Exception {
        logIn();
        addToSlot(0, "Ya", "Yard");
        // Searching "Ya" and picking Yard toasts camera_not_set and leaves the slot empty;
        // Entrance is then added to the same slot.
        assertEquals(string(R.string.camera_not_set), ShadowToast.getTextOfLatestToast());
        addToSlot(0, "Ent", "Entrance");
        play(0);
        addToSlot(1, "", "Parking");
        play(1);
        assertEquals("Parking", text(slotFragment(1).getView(), R.id.camera_name));
        save("home-two-cameras");

        // Closing slot 0 removes its fragment and hides frameLayout_1_2.
        home().view.findViewById(R.id.close_imageView_1).performClick();
        AppHost.run(300);
        assertNull(slotFragment(0));
        assertEquals(View.GONE, home().view.findViewById(R.id.frameLayout_1_2).getVisibility());
        home().view.findViewById(R.id.grid_imageView).performClick();
        AppHost.run(300);
        // Choosing the three-window grid closes the bottom sheet and gives frameLayout_hf4 zero
        // width.
        home().bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid3).performClick();
        AppHost.run(500);
        assertFalse(home().bottomSheetDialogToChangeLayout.isShowing());
        assertEquals(0, home().view.findViewById(R.id.frameLayout_hf4).getWidth());

        // Reusing the same intent for a fresh activity shows what survives a restart: Parking in
        // slot 1, slot 0 empty, and the three-window grid.
        Intent intent = activity.getIntent();
        controller.pause().stop().destroy();
        start(intent);
        assertTrue(AppHost.runUntil(() -> slotFragment(1) != null, 5000));
        assertEquals("Parking", text(slotFragment(1).getView(), R.id.camera_name));
        assertNull(slotFragment(0));
        assertEquals(0, home().view.findViewById(R.id.frameLayout_hf4).getWidth());
    }

    @Test
    public void aSavedCameraGoneFromTheAccountLeavesTheOtherSlotsStreaming() throws Exception {
        // 201 belongs to a workspace the user no longer sees
        preferences.edit().putString("lastActiveCameraIds", "101,-1,-1,201").commit();
        logIn();
        assertTrue(AppHost.runUntil(() -> slotFragment(0) != null, 5000));
        assertEquals("Entrance", text(slotFragment(0).getView(), R.id.camera_name));
    }

    @Test
    public void cameraWithoutAStreamTokenStaysOutOfTheSlot() throws Exception {
        logIn();
        // With the server down after login, the stream-token request fails. The failure toast
        // appears, cctvCameras[0] stays null and no slot fragment is made.
        server.shutdown();
        addToSlot(0, "", "Entrance");
        assertTrue(AppHost.runUntil(() -> string(R.string.not_connected_to_streaming_server).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(HomeFragment.cctvCameras[0]);
        assertNull(slotFragment(0));
    }

    @Test
    public void slotOptionsSwitchPlaybackAndLiveTakeASnapshotAskForACloudClipAndOpenFullScreen() throws Exception {
        logIn();
        addToSlot(0, "", "Entrance");
        play(0);
        option(2);
        // Playback sets the slot fragment's "index" argument to 2, and live sets it back to 0.
        assertEquals(2, slotFragment(0).getArguments().getInt("index"));
        option(3);
        assertEquals(0, slotFragment(0).getArguments().getInt("index"));
        option(1);
        assertEquals(string(R.string.snapshot_taken), ShadowToast.getTextOfLatestToast());
        // The snapshot toast appears at once, but the upload is only checked by waiting for the
        // server to record exactly one snapshot.
        assertTrue(AppHost.runUntil(() -> server.snapshots().size() == 1, 5000));
        option(0);
        // The first cloud-clip request only toasts; the second opens the VideoDownloadRequest
        // dialog.
        assertEquals(string(R.string.go_to_fullscreen_first), ShadowToast.getTextOfLatestToast());
        option(0);
        assertNotNull(dialog(home().getChildFragmentManager(), VideoDownloadRequest.class));
        option(4);
        AppHost.run(300);
        // The full-screen option starts an activity carrying camera id 101.
        assertEquals("101", started().getStringExtra("cameraId"));

        // The 700 ms wait after each tap keeps two single taps from being read as one double tap.
        // First tap: INVISIBLE; second tap: VISIBLE.
        for (int tap = 0; tap < 2; tap++) { // a tap hides the slot's panels, the next one shows them again
            for (int event = 0; event < 2; event++) {
                home().videoViews.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, event == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 10, 10, 0));
            }
            assertEquals(tap == 0 ? View.INVISIBLE : View.VISIBLE, home().view.findViewById(R.id.close_imageView_1).getVisibility());
            AppHost.run(700);
        }
        // Four events sent back to back with no wait form a double tap, which starts full screen
        // with the camera name. The intent from option 4 was already consumed by started() above.
        for (int event = 0; event < 4; event++) { // double tap
            home().videoViews.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, event % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 10, 10, 0));
        }
        assertEquals("Entrance", started().getStringExtra("cameraName"));
    }

    @Test
    public void camerasTabShowsRecordingStateAndLastFrameAndOpensPlayerExportAndSettings() throws Exception {
        logIn();
        addToSlot(0, "", "Entrance");
        play(0);
        // Extra time on home before leaving. The Entrance row is later expected to show a bitmap
        // as its last frame.
        AppHost.run(1500);
        View cameras = tab(R.id.navigation_cameras);
        RecyclerView list = cameras.findViewById(R.id.recyclerView_cameras_fragment);
        // Scrolling attaches the Yard row so that row can find it, then scrolling back attaches
        // Entrance.
        list.scrollToPosition(2);
        assertEquals(View.VISIBLE, row(cameras, R.id.recyclerView_cameras_fragment, "Yard").findViewById(R.id.recording_imageView_holder_recyclerview_in_cameras_tab).getVisibility());
        list.scrollToPosition(0);
        View entrance = row(cameras, R.id.recyclerView_cameras_fragment, "Entrance");
        assertEquals(View.GONE, entrance.findViewById(R.id.recording_imageView_holder_recyclerview_in_cameras_tab).getVisibility());
        assertTrue(((ImageView) entrance.findViewById(R.id.footage_view_holder_recyclerview_in_cameras_tab)).getDrawable() instanceof BitmapDrawable);

        entrance.findViewById(R.id.play_view_holder_recyclerview_in_cameras_tab).performClick();
        // The play button starts FullScreenActivity with the camera's id, name and an isRecording
        // flag of true.
        Intent player = started();
        assertEquals(FullScreenActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("101", player.getStringExtra("cameraId"));
        assertEquals("Entrance", player.getStringExtra("cameraName"));
        assertTrue(player.getBooleanExtra("isRecording", false));
        entrance.findViewById(R.id.cloud_download_view_holder_recyclerview_in_cameras_tab).performClick();
        AppHost.run(500);
        assertTrue(shown() instanceof VideoDownloadRequestFragment_m);
        // Back leaves the export panel and returns to the cameras list, where tapping a camera
        // name opens CameraSettingsFragment_m.
        activity.onBackPressed();
        AppHost.run(500);
        row(shown().getView(), R.id.recyclerView_cameras_fragment, "Parking").findViewById(R.id.camera_name).performClick();
        AppHost.run(500);
        assertTrue(shown() instanceof CameraSettingsFragment_m);
    }

    @Test
    public void profileTabShowsNamePhoneAndEmail() throws Exception {
        logIn();
        View profile = tab(R.id.navigation_profile);
        assertEquals("Sara", text(profile, R.id.nameTextView));
        // The surname text is expected with a leading space, as the view formats it.
        assertEquals(" Karimi", text(profile, R.id.surname));
        assertEquals("۰۹۱۲۰۰۰۰۰۰۱", text(profile, R.id.mobileNO));
        assertEquals("sara@example.com", text(profile, R.id.userEmail));
    }

    @Test
    public void sidePageShowsUserWorkspaceVersionAndOpensPortalDialerGuideRatingAndLogsOut() throws Exception {
        logIn();
        View side = sidePage();
        save("side-page");
        assertEquals("Sara Karimi", text(side, R.id.usernameTxt));
        assertEquals("فضای کاری من", text(side, R.id.workspaceName));
        // The version label is the localized prefix, " : ", then the version as the view formats
        // it.
        assertEquals(string(R.string.version_of_app) + " : ۲.۲.۳۰", text(side, R.id.versionCode));
        side.findViewById(R.id.portal_ll).performClick();
        AppHost.run(200);
        assertEquals("https://portal.example", started().getDataString());
        side.findViewById(R.id.callSupport).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + string(R.string.support_phone), dial.getDataString());
        side.findViewById(R.id.rate).performClick();
        AppHost.run(500);
        // The rating click starts no activity.
        assertNull(started()); // no Play Store here: the review flow ends quietly

        side.findViewById(R.id.startGuid).performClick();
        assertTrue(AppHost.runUntil(this::walkthroughShown, 3000));
        // Starting the guide returns to the home page (index 0).
        assertEquals(0, index());

        // The side page is opened again because the guide left it. Logout starts SplashActivity
        // with extraLogoutIntent set and finishes this activity.
        sidePage().findViewById(R.id.logout).performClick();
        Intent splash = started();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("extraLogoutIntent", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideOnAThreeWindowGridPassesOverTheWindowStepsAndShowsTheOthersToTheEnd() throws Exception {
        logIn();
        home().view.findViewById(R.id.grid_imageView).performClick();
        AppHost.run(300);
        home().bottomSheetDialogToChangeLayout.findViewById(R.id.linear_layout_grid3).performClick();
        AppHost.run(500);
        sidePage().findViewById(R.id.startGuid).performClick();
        assertTrue(AppHost.runUntil(this::walkthroughShown, 3000));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The overlay is read once and reused, so each step is expected to update its text in
        // place.
        View overlay = decor.getChildAt(decor.getChildCount() - 1);
        List<String> texts = new ArrayList<>();
        // The cap of 20 stops the loop if the guide never ends. Comparing the whole ordered list
        // makes any skipped, repeated or extra step fail.
        while (activity.isSpotlightRunning && texts.size() < 20) {
            texts.add(text(overlay, R.id.walkThroughText));
            overlay.findViewById(R.id.next_target).performClick();
            AppHost.run(1000);
        }
        List<String> expected = new ArrayList<>();
        for (int id : new int[]{R.string.walk_through_1, R.string.walk_through_2, R.string.walk_through_3, R.string.walk_through_3_2,
                R.string.walk_through_4, R.string.walk_through_5, R.string.walk_through_5_2, R.string.walk_through_6, R.string.walk_through_6_2,
                R.string.walk_through_6_3, R.string.walk_through_7, R.string.walk_through_8, R.string.walk_through_8_2,
                R.string.walk_through_9_2, R.string.walk_through_10}) {
            expected.add(string(id));
        }
        assertEquals(expected, texts);
    }

    @Test
    public void themeSwitchRecreatesTheHomeScreenWithTheFragmentsItHeld() throws Exception {
        logIn();
        addToSlot(0, "", "Entrance");
        // The settings page is opened and closed before the theme switch, so the test covers
        // recreation after those fragment transactions.
        row(tab(R.id.navigation_cameras), R.id.recyclerView_cameras_fragment, "Entrance").findViewById(R.id.camera_name).performClick();
        AppHost.run(500);
        activity.onBackPressed();
        tab(R.id.navigation_home);
        sidePage().findViewById(R.id.theme).performClick();
        AppHost.run(300);
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getApplicationNightMode());

        // the system recreates the activity in the night configuration
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        // & binds before |, so the night bits are cleared, then set to yes. For example, 0x11
        // (normal type, night no) becomes 0x01 and then 0x21.
        night.uiMode = night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK | Configuration.UI_MODE_NIGHT_YES;
        // Passes the night configuration to the activity; controller.get then returns the instance
        // that holds it.
        controller.configurationChange(night);
        activity = controller.get();
        assertTrue(AppHost.runUntil(() -> slotFragment(0) != null, 5000));
        assertEquals("Entrance", text(slotFragment(0).getView(), R.id.camera_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void exportPanelOpenWhenTheActivityIsRecreatedGivesWayToTheHomeScreen() throws Exception {
        logIn();
        row(tab(R.id.navigation_cameras), R.id.recyclerView_cameras_fragment, "Entrance").findViewById(R.id.cloud_download_view_holder_recyclerview_in_cameras_tab).performClick();
        AppHost.run(500);
        assertTrue(shown() instanceof VideoDownloadRequestFragment_m);

        Configuration night = new Configuration(activity.getResources().getConfiguration());
        night.uiMode = night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK | Configuration.UI_MODE_NIGHT_YES;
        controller.configurationChange(night);
        activity = controller.get();
        AppHost.run(500);
        // After recreation the export panel is not restored. Home is shown and the bottom
        // navigation is visible again.
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void workspaceWithoutCamerasShowsTheNoCameraDialogThenTheFirstVisitWalkthrough() throws Exception {
        // True turns on the first-visit path for this test only.
        preferences.edit().putBoolean("isFirstTimeOnHomePage", true).commit();
        OurRest rest = new OurRest(context);
        boolean[] switched = new boolean[1];
        // Logs in directly and switches to workspace 11 once tokens arrive. The flag turns true
        // when the camera answer comes back, and the test waits for it.
        rest.setOnTokensReceived(tokens -> rest.switchWorkspace(null, 11));
        rest.setOnUserCamerasReceived(answer -> switched[0] = true);
        rest.loginWithUserNameAndPassword("09120000001", "sara-pass-1");
        assertTrue(AppHost.runUntil(() -> switched[0], 5000));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get(); // logs in with the stored tokens
        // peek leaves the intent in place so that getNextStartedActivity can hand it to start.
        assertTrue(AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        start(shadowOf(splash).getNextStartedActivity());
        assertTrue(AppHost.runUntil(() -> dialog(activity.getSupportFragmentManager(), YouHaveNoCameraDialogFragment.class) != null, 3000));
        // The walkthrough must wait until the no-camera dialog is closed. Closing it starts the
        // walkthrough and flips the first-visit preference to false.
        assertFalse(walkthroughShown());
        dialog(activity.getSupportFragmentManager(), YouHaveNoCameraDialogFragment.class).findViewById(R.id.close_request).performClick();
        assertTrue(AppHost.runUntil(this::walkthroughShown, 3000));
        assertFalse(preferences.getBoolean("isFirstTimeOnHomePage", true));
    }

    @Test
    public void backAndSwipesCloseSidePagePanelsAndPopupsInTurnThenBackTwiceExits() throws Exception {
        logIn();
        swipe(600, 300, 100, 300);
        // A leftward swipe shows the page with index 4, and back returns to home.
        assertEquals(4, index());
        activity.onBackPressed();
        AppHost.run(600);
        assertEquals(0, index());

        row(tab(R.id.navigation_cameras), R.id.recyclerView_cameras_fragment, "Entrance").findViewById(R.id.cloud_download_view_holder_recyclerview_in_cameras_tab).performClick();
        AppHost.run(500);
        // The export panel hides the bottom navigation. The downward swipe from y 100 to y 600
        // closes it, returns to the cameras list and clears the active download request.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        swipe(300, 100, 300, 600);
        assertEquals(1, index());
        assertFalse(activity.getFragmentController().isActiveDownloadRequest());
        row(shown().getView(), R.id.recyclerView_cameras_fragment, "Entrance").findViewById(R.id.camera_name).performClick();
        AppHost.run(500);
        // Back from camera settings returns to the list (index 1) with the bottom navigation
        // visible.
        activity.onBackPressed();
        AppHost.run(500);
        assertEquals(1, index());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());

        tab(R.id.navigation_home);
        home().view.findViewById(R.id.grid_imageView).performClick();
        AppHost.run(300);
        // The first back only closes the grid bottom sheet. The second shows the press-again toast
        // without finishing, and the third finishes the activity.
        activity.onBackPressed();
        assertFalse(home().bottomSheetDialogToChangeLayout.isShowing());
        activity.onBackPressed();
        assertEquals(string(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
