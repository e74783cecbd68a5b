/*
 * Robolectric tests for the cloud storage tab and the ways exports are requested, run against a
 * local REST stub after a real login. Exports are created on the server through the app's own REST
 * client, and each helper returns the server's JSON for the new export so tests can find its row
 * by id. Native graphics mode makes JPEG encoding and pixel reads real for the thumbnail checks.
 * Downloads, open and share go through the shadowed DownloadManager and started intents; export
 * requests are checked by the server's stored fields, the toast and the badge.
 */
package ir.zenbetro.mobinio.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Pair;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norbelor.stream.DateConverter;
import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.utils.Utils;
import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponseItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.FullScreenActivity;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.VideoDownloadRequest;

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
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.AppHost;
import stubs.rest.RestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudStorageTest {
    private RestServer server;
    private SharedPreferences preferences;
    /**
     * Torn down in tearDown; fullController stays null unless a test opens the full screen.
     */
    private ActivityController<HomeActivity> homeController;
    private ActivityController<FullScreenActivity> fullController;
    /**
     * Replaced after recreation, since the controller then holds a new activity.
     */
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        server = AppHost.start();
        // what a new process starts without
        HomeFragment.storagePayload = null;
        HomeActivity.pendingDownloadUrls.clear();
        HomeActivity.numberInBadge = 0;
        HomeActivity.badgeSt = null;
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        // Both walkthroughs are turned off; the cloud tab's own intro stays on unless a test sets
        // isFirstTimeOnCloudTab.
        preferences.edit().putBoolean("isFirstTimeOnHomePage", false).putBoolean("isFirstTimeOnFullScreenPage", false).commit();
        // the user allows storage when the list asks; one shared storage as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Pictures folder that downloads below go to is resolved from this directory.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        homeController = Robolectric.buildActivity(HomeActivity.class, AppHost.logIn("09120000001", "sara-pass-1")).setup();
        home = homeController.get();
        // Gives the home screen 1 s for its startup requests.
        AppHost.run(1000);
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that open the full screen set fullController.
        if (fullController != null) fullController.pause().stop().destroy();
        homeController.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Posts a picture through the home screen's REST client and returns the server's record of it.
     * The date is the current time in days plus 25569, the same offset the export checks subtract.
     * The export count is taken first and the record is read at that index, so the new one must be
     * appended: with two exports already, count is 2 and get(2) is returned.
     */
    private JsonObject snapshot(String cameraId, int color) throws Exception {
        int count = server.exports().size();
        home.ourRest.sendSnapshot(cameraId, jpeg(color), String.valueOf(System.currentTimeMillis() / 86_400_000.0 + 25569));
        assertTrue(AppHost.runUntil(() -> server.exports().size() > count, 5000));
        return server.exports().get(count);
    }

    /**
     * Requests a one-minute mp4 from start, such as 12:00 to 12:01, and returns the server's
     * record the same way snapshot does; start is cloned so the caller's Calendar stays put.
     */
    private JsonObject clip(String cameraId, Calendar start) throws Exception {
        int count = server.exports().size();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 1);
        home.ourRest.sendVideoSaveInCloudRequest(cameraId, start, end, "mp4");
        assertTrue(AppHost.runUntil(() -> server.exports().size() > count, 5000));
        return server.exports().get(count);
    }

    /**
     * A 64×48 image in one solid color at JPEG quality 90, so whichever pixel a check reads
     * carries that color.
     */
    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Taps the cloud tab and waits up to 6 s for the adapter and at least one row; a tab with no
     * exports never passes.
     */
    private RecyclerView openCloudTab() throws Exception {
        home.findViewById(R.id.navigation_cloud).performClick();
        AppHost.run(300);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 6000));
        return list;
    }

    /**
     * Reads the adapter's payload, so the result follows the current filter and sort and includes
     * rows not laid out on screen.
     */
    private static List<Integer> shown(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (StorageListAlternativeResponseItem item : ((AdapterForRecyclerViewInCloudStorageTab0) list.getAdapter()).payload) ids.add(item.getId());
        return ids;
    }

    private static int id(JsonObject export) {
        return export.get("id").getAsInt();
    }

    /**
     * Finds the row through the export's index in the payload; an id not shown gives position -1,
     * for which no holder exists and itemView throws.
     */
    private static View row(RecyclerView list, JsonObject export) {
        return list.findViewHolderForAdapterPosition(shown(list).indexOf(id(export))).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return home.getString(id);
    }

    /**
     * Selects by label through the adapter's position for it, then waits 300 ms for the list to
     * follow.
     */
    private static void select(Spinner spinner, String name) throws Exception {
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(name));
        AppHost.run(300);
    }

    /**
     * Calendar months run from 0, so 1 is added before converting to the Persian calendar.
     */
    private static DateConverter persian(Calendar day) {
        DateConverter converter = new DateConverter();
        converter.gregorianToPersian(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        return converter;
    }

    /**
     * Reads requestFor as UTC milliseconds; DateFormat.parse stops after the seconds, so any
     * fraction or zone suffix after them is ignored.
     */
    private static long requestFor(JsonObject export) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(export.get("requestFor").getAsString()).getTime();
    }

    /**
     * Reads the first export on the server, so it fits tests that make exactly one: camera 101,
     * the given length in minutes, the confirmation toast, a plus-one badge in Persian digits and
     * the cloud tab's intro.
     */
    private void assertExportRequested(int minutes) {
        assertEquals(string(R.string.requested_video_is_being_downloaded_and_is_available_in_cloud_storage_tab), ShadowToast.getTextOfLatestToast());
        assertEquals(101, server.exports().get(0).get("cameraId").getAsInt());
        assertEquals(minutes, server.exports().get(0).get("requestLength").getAsInt());
        assertEquals("+۱", text(home.findViewById(R.id.bottom_navigation), R.id.notifications_badge));
        assertEquals(View.VISIBLE, home.findViewById(R.id.third_tab_intro_FL).getVisibility());
    }

    @Test
    public void listMergesEveryCameraNewestFirstWithDatesThumbnailsAndTheScrollIntro() throws Exception {
        // The 1.1 s waits keep the three exports in different seconds, so their order is fixed.
        JsonObject older = snapshot("101", Color.BLUE);
        AppHost.run(1100);
        JsonObject clip = clip("102", Calendar.getInstance());
        AppHost.run(1100);
        JsonObject newer = snapshot("101", Color.GREEN);
        RecyclerView list = openCloudTab();
        // Newest first across both cameras: the later snapshot, the clip from camera 102, then the
        // first snapshot.
        assertEquals(List.of(id(newer), id(clip), id(older)), shown(list));
        DateConverter today = persian(Calendar.getInstance());
        String title = text(row(list, newer), R.id.textView1);
        // The title holds the camera_date label, today's Persian date and a time in Persian
        // digits, then the camera name on a new line.
        assertTrue(title, title.matches(string(R.string.camera_date) + Utils.convertFA(today.getYear() + "/" + today.getMonth() + "/" + today.getDay())
                + "  [۰-۹]{2}:[۰-۹]{2}:[۰-۹]{2}\nEntrance"));
        // the picture fetched with the token
        ImageView thumbnail = row(list, newer).findViewById(R.id.imageView_camera_footage);
        // A green channel above 200 at (10,10) shows the newer, green snapshot was loaded and not
        // a placeholder.
        assertTrue(AppHost.runUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && Color.green(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(10, 10)) > 200, 5000));

        View intro = home.findViewById(R.id.thidTabIntro);
        // The intro appears on the first visit, and the first-visit preference is written false as
        // it does.
        assertTrue(AppHost.runUntil(() -> intro.getVisibility() == View.VISIBLE, 3000));
        assertFalse(preferences.getBoolean("isFirstTimeOnCloudTab", true));
        // Moves past the intro before the screen is captured.
        intro.findViewById(R.id.next_target).performClick();
        AppHost.run(300);
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole window into a bitmap that is written under target as a PNG; nothing
        // asserts on it.
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen-cloud-tab.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void filterByCameraAndSortByCameraTimeChangeTheRowsAndTheScrollBubble() throws Exception {
        // The intro is turned off so it does not sit over the list.
        preferences.edit().putBoolean("isFirstTimeOnCloudTab", false).commit();
        JsonObject recent = clip("101", Calendar.getInstance());
        AppHost.run(1100);
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        // The older clip is requested second, so it was created later but covers an earlier time;
        // this tells the two sort orders apart.
        JsonObject older = clip("102", twoDaysAgo);
        RecyclerView list = openCloudTab();
        Spinner spinner = home.findViewById(R.id.spinner);
        select(spinner, "Parking");
        // Parking is camera 102, so only the older clip remains.
        assertEquals(List.of(id(older)), shown(list));
        select(spinner, string(R.string.all));
        // The default order puts the later-created export first: older, then recent.
        assertEquals(List.of(id(older), id(recent)), shown(list));

        TextView sorting = home.findViewById(R.id.sortingTextView);
        // One tap switches to sorting by camera time and relabels the button; recent then comes
        // first.
        sorting.performClick();
        assertEquals(string(R.string.sorting_based_on_date_camera), sorting.getText().toString());
        assertEquals(List.of(id(recent), id(older)), shown(list));
        DateConverter day = persian(twoDaysAgo);
        // Position 1 is the older clip; its bubble shows day, Persian month name and year in
        // Persian digits, and jalaliMonths is indexed from 0, hence month - 1.
        assertEquals(Utils.convertFA(day.getDay() + " " + DateConverter.jalaliMonths[day.getMonth() - 1] + " " + day.getYear()),
                ((AdapterForRecyclerViewInCloudStorageTab0) list.getAdapter()).getSectionName(1));
    }

    @Test
    public void aReadyPictureIsDownloadedOnceWithTheTokenThenOpenedAndSharedThroughTheFileProvider() throws Exception {
        JsonObject picture = snapshot("101", Color.BLUE);
        JsonObject clip = clip("102", Calendar.getInstance());
        RecyclerView list = openCloudTab();
        // Time for the list to queue downloads of ready exports.
        AppHost.run(500);
        ShadowDownloadManager downloads = shadowOf(home.getSystemService(DownloadManager.class));
        // One request, for the picture; the list does not download the clip.
        assertEquals(1, downloads.getRequestCount());
        long first = 0;
        while (downloads.getRequest(first) == null) first++;
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(first));
        assertEquals("http://" + server.hostAndPort() + "/api/v1/export/" + id(picture) + "/media", request.getUri().toString());
        // The download carries the bearer access token and the app's user-agent header.
        assertTrue(request.getRequestHeaders().contains(Pair.create("Authorization", "Bearer " + home.ourRest.accessToken)));
        assertTrue(request.getRequestHeaders().contains(Pair.create("user-agent", Utils.REQUEST_HEADER)));
        File file = new File(request.getDestination().getPath());
        // The file goes into a Mobinio folder under the public Pictures directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mobinio"), file.getParentFile());

        // Tapping the clip's imageView1 reports its progress as 0% and queues no new download.
        row(list, clip).findViewById(R.id.imageView1).performClick();
        AppHost.run(300);
        assertEquals(string(R.string.download_not_complete_in_cloud_storage) + " ۰%", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
        // The file is not on disk yet, so opening the picture only shows a toast and starts
        // nothing.
        row(list, picture).findViewById(R.id.imageView_camera_footage).performClick();
        assertEquals(string(R.string.download_not_complete), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // the download service stores the file
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(Color.BLUE));
        }
        row(list, picture).findViewById(R.id.imageView_camera_footage).performClick();
        // The started intent wraps the viewer intent under EXTRA_INTENT; its data is a content URI
        // of the app's file provider with the file name URI-encoded.
        Intent open = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://ir.zenbetro.mobinio.provider/pictures/Mobinio/" + Uri.encode(file.getName()), open.getData().toString());
        // imageView4 shares the same content URI the viewer got.
        row(list, picture).findViewById(R.id.imageView4).performClick();
        AppHost.run(300);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // back on the tab, the row shows the downloaded picture
        home.findViewById(R.id.navigation_home).performClick();
        ImageView footage = row(openCloudTab(), picture).findViewById(R.id.imageView_camera_footage);
        // mUri is read from the ImageView by reflection and must be the file's own URI; the blue
        // pixel shows that file was decoded.
        assertEquals(Uri.fromFile(file), ReflectionHelpers.getField(footage, "mUri"));
        assertTrue(Color.blue(((BitmapDrawable) footage.getDrawable()).getBitmap().getPixel(10, 10)) > 200);
    }

    @Test
    public void onApi29TooAPictureIsOpenedAndSharedThroughTheFileProvider() throws Exception {
        JsonObject picture = snapshot("101", Color.BLUE);
        RecyclerView list = openCloudTab();
        AppHost.run(500);
        ShadowDownloadManager downloads = shadowOf(home.getSystemService(DownloadManager.class));
        long first = 0;
        while (downloads.getRequest(first) == null) first++;
        File file = new File(shadowOf(downloads.getRequest(first)).getDestination().getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(Color.BLUE));
        }
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 for this block, and finally restores it even when an assertion
        // fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            row(list, picture).findViewById(R.id.imageView_camera_footage).performClick();
            Intent open = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The same provider URI as on the default level.
            assertEquals("content://ir.zenbetro.mobinio.provider/pictures/Mobinio/" + Uri.encode(file.getName()), open.getData().toString());
            row(list, picture).findViewById(R.id.imageView4).performClick();
            AppHost.run(300);
            Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void picturesNotReadyOnTheServerShowTheirProgressOnlyWhenAsked() throws Exception {
        JsonObject halfDone = snapshot("101", Color.BLUE);
        AppHost.run(1100);
        JsonObject failed = snapshot("101", Color.GREEN);
        // Progress is set on the export objects the server returned before the tab opens; the
        // checks below expect the rows to carry 40 and -1.
        halfDone.addProperty("progress", 40);
        failed.addProperty("progress", -1);
        RecyclerView list = openCloudTab();
        AppHost.run(500);
        String progress = string(R.string.download_not_complete_in_cloud_storage) + " ";
        // Opening the tab alone shows no progress toast and queues no download for unfinished
        // pictures.
        assertFalse(ShadowToast.showedToast(progress + "۴۰%"));
        assertFalse(ShadowToast.showedToast(progress + Utils.convertFA("-1") + "%"));
        assertEquals(0, shadowOf(home.getSystemService(DownloadManager.class)).getRequestCount());

        row(list, halfDone).findViewById(R.id.imageView1).performClick();
        AppHost.run(100);
        // 40 shows as a percentage in Persian digits; the -1 export is reported as a server error
        // instead.
        assertEquals(progress + "۴۰%", ShadowToast.getTextOfLatestToast());
        row(list, failed).findViewById(R.id.imageView1).performClick();
        AppHost.run(100);
        assertEquals(string(R.string.downlload_error_in_server), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts live threads named Picasso-Dispatcher, which the test uses to tell how many Picasso
     * instances were made.
     */
    private static long picassoThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void theThumbnailsOfTheListShareOnePicasso() throws Exception {
        // Taken before the tab opens, so threads already running don't count.
        long before = picassoThreads();
        for (int color : new int[]{Color.BLUE, Color.GREEN, Color.RED}) {
            snapshot("101", color);
            AppHost.run(1100);
        }
        RecyclerView list = openCloudTab();
        // Waits until three rows are present and each shows a bitmap.
        assertTrue(AppHost.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!(((ImageView) list.getChildAt(i).findViewById(R.id.imageView_camera_footage)).getDrawable() instanceof BitmapDrawable)) return false;
            }
            return list.getChildCount() == 3;
        }, 5000));
        // Three thumbnails may add at most one dispatcher thread.
        assertTrue(AppHost.runUntil(() -> picassoThreads() - before <= 1, 2000));
    }

    @Test
    public void deleteUnderACameraFilterRemovesThatExport() throws Exception {
        JsonObject picture = snapshot("101", Color.BLUE);
        AppHost.run(1100);
        JsonObject clip = clip("102", Calendar.getInstance());
        RecyclerView list = openCloudTab();
        Spinner spinner = home.findViewById(R.id.spinner);
        // Under the Entrance filter, the removed export must be the picture, so the clip is the
        // one left on the server.
        select(spinner, "Entrance");
        row(list, picture).findViewById(R.id.imageView2).performClick();
        assertEquals(string(R.string.image_removed_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.runUntil(() -> server.exports().size() == 1, 5000));
        assertEquals(id(clip), id(server.exports().get(0)));
        // The filtered list is empty; switching back to All shows only the clip.
        assertEquals(List.of(), shown(list));
        select(spinner, string(R.string.all));
        assertEquals(List.of(id(clip)), shown(list));
    }

    @Test
    public void noteOfUpTo256CharactersIsStoredAndShownOnTheRow() throws Exception {
        JsonObject clip = clip("102", Calendar.getInstance());
        RecyclerView list = openCloudTab();
        // imageView3 opens the note dialog, tagged with a single space.
        row(list, clip).findViewById(R.id.imageView3).performClick();
        AppHost.run(300);
        View dialog = home.getSupportFragmentManager().findFragmentByTag(" ").getView();
        EditText note = dialog.findViewById(R.id.editText);
        // 257 characters, one over the limit: the counter shows 257 against 256 and saving is
        // refused.
        note.setText("x".repeat(257));
        assertEquals("۲۵۷ از ۲۵۶", text(dialog, R.id.counterTextView));
        dialog.findViewById(R.id.register_request).performClick();
        assertEquals(string(R.string.max_characters_exceeded), ShadowToast.getTextOfLatestToast());

        note.setText("Gate left open");
        dialog.findViewById(R.id.register_request).performClick();
        // Saving goes to the server, so the success toast is polled for up to 5 s.
        assertTrue(AppHost.runUntil(() -> string(R.string.update_note_successful).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("Gate left open", server.exports().get(0).get("note").getAsString());
        // The row shows the note after the noteColon label, and the dialog is gone.
        assertEquals(string(R.string.noteColon) + "Gate left open", text(row(list, clip), R.id.textView2));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(" "));
    }

    @Test
    public void noteDialogOpenWhenTheSystemRecreatesTheHomeScreenCloses() throws Exception {
        JsonObject clip = clip("102", Calendar.getInstance());
        row(openCloudTab(), clip).findViewById(R.id.imageView3).performClick();
        AppHost.run(300);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(" "));
        // Recreated through the controller; home must be fetched from it again.
        homeController.recreate();
        home = homeController.get();
        AppHost.run(1000);
        // The note dialog is not restored with the new activity.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(" "));
    }

    @Test
    public void exportFromFullScreenAsksForTheLastMinutesAndCountsOnTheCloudTab() throws Exception {
        // The first camera's play button starts the full screen; the intent it started is reused
        // to build that activity.
        cameraRow().findViewById(R.id.play_view_holder_recyclerview_in_cameras_tab).performClick();
        fullController = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        FullScreenActivity full = fullController.get();
        ViewGroup drawViews = full.videoView.findViewById(com.norbelor.stream.R.id.drawViewContainer);
        assertTrue(AppHost.runUntil(() -> drawViews.getChildCount() > 0, 5000));
        // The newest child of drawViewContainer is the TextureView used for playback.
        TextureView textureView = (TextureView) drawViews.getChildAt(drawViews.getChildCount() - 1);
        // Surface availability is reported by hand so playback can begin.
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), textureView.getWidth(), textureView.getHeight());
        // the clip is cut from the playback, which the cloud button opens first
        full.findViewById(R.id.cloud_download_imageView).performClick();
        assertEquals(string(R.string.go_to_fullscreen_first), ShadowToast.getTextOfLatestToast());
        // Waits until the stream server has received a speed@ command and the playback has
        // reported a server time.
        assertTrue(AppHost.runUntil(() -> server.streamServer().received().stream().anyMatch(command -> command.startsWith("speed@"))
                && full.currentFragment.lastServerDateWindowsFormatDouble > 0, 5000));

        // Server time in days with the 25569 offset, in the same form snapshot sends.
        double last = full.currentFragment.lastServerDateWindowsFormatDouble;
        full.findViewById(R.id.cloud_download_imageView).performClick();
        AppHost.run(400);
        View dialog = full.getSupportFragmentManager().findFragmentByTag("download_to_cloud").getView();
        ((SeekBar) dialog.findViewById(R.id.dialogFrag_slider)).setProgress(3);
        dialog.findViewById(R.id.register_request).performClick();
        assertTrue(AppHost.runUntil(() -> server.exports().size() == 1, 5000));
        assertExportRequested(3);
        // last is turned back into milliseconds less 180 000 ms, 3 minutes before the playback's
        // time, within 1.5 s.
        assertEquals((last - 25569) * 86_400_000 - 180_000, requestFor(server.exports().get(0)), 1500);
    }

    @Test
    public void exportRequestWithoutStartFromNowSendsThePickedStartAndEnd() throws Exception {
        CctvCamera camera = new CctvCamera("101", "Entrance", true, true, true);
        // Shown directly for camera 101 with start-from-now off, so it takes picked start and end
        // times.
        VideoDownloadRequest.newInstance(List.of(camera), camera, false, 0).show(home.getSupportFragmentManager(), "download_to_cloud");
        AppHost.run(300);
        View dialog = home.getSupportFragmentManager().findFragmentByTag("download_to_cloud").getView();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, -10);
        // Seconds and milliseconds are zeroed because the pickers set only date, hour and minute,
        // which lets the sent start match exactly.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        pick(dialog.findViewById(R.id.beginning_time_txtView), start, 0);
        // End is two minutes after start, hence a 2-minute request.
        pick(dialog.findViewById(R.id.end_time_txtView), start, 2);

        dialog.findViewById(R.id.register_request).performClick();
        assertTrue(AppHost.runUntil(() -> server.exports().size() == 1, 5000));
        assertExportRequested(2);
        assertEquals(start.getTimeInMillis(), requestFor(server.exports().get(0)));
    }

    @Test
    public void exportFromTheCamerasTabTakesPickedTimesAndTheCloudTabFlashesIt() throws Exception {
        // The first camera row's cloud button opens the download panel inside the home screen.
        cameraRow().findViewById(R.id.cloud_download_view_holder_recyclerview_in_cameras_tab).performClick();
        AppHost.run(500);
        View panel = home.getFragmentController().getVideoDownloadRequestFragment_m().getView();
        TextView beginning = panel.findViewById(R.id.beginning_time_txtView);
        TextView end = panel.findViewById(R.id.end_time_txtView);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, -10);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        pick(beginning, start, 0);
        DateConverter day = persian(start);
        // The field shows the Persian date and the time in Latin digits with three spaces between.
        assertEquals(String.format(Locale.US, "%04d/%02d/%02d   %02d:%02d:00", day.getYear(), day.getMonth(), day.getDay(),
                start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE)), beginning.getText().toString());
        // An end one minute before start is refused with a toast and leaves the field empty.
        pick(end, start, -1);
        assertEquals(string(R.string.end_time_must_not_be_before_start_time), ShadowToast.getTextOfLatestToast());
        assertEquals("", end.getText().toString());
        pick(end, start, 2);

        panel.findViewById(R.id.register_request).performClick();
        assertTrue(AppHost.runUntil(() -> server.exports().size() == 1, 5000));
        assertExportRequested(2);
        assertEquals(start.getTimeInMillis(), requestFor(server.exports().get(0)));
        AppHost.run(300);
        RecyclerView list = openCloudTab();
        // The new export's row in the cloud tab shows its yellow view, and visiting the tab hides
        // the badge.
        assertEquals(View.VISIBLE, row(list, server.exports().get(0)).findViewById(R.id.yellowView_view_holder_recyclerview_in_cameras_tab).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.notifications_badge).getVisibility());
    }

    @Test
    public void exportFromNowOfTheCamerasPanelAsksForTheServersLastMinutesInAnyZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is moved away from UTC; requestFor is read as UTC, so the check fails
        // if the local zone leaks into the request. finally restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        try {
            CctvCamera camera = new CctvCamera("Entrance", "101");
            // The playback time handed to the panel, in the same day-plus-25569 form.
            double last = System.currentTimeMillis() / 86_400_000.0 + 25569;
            VideoDownloadRequestFragment_m panel = VideoDownloadRequestFragment_m.newInstance(List.of(camera), camera, true, last);
            // The panel goes straight into the main container with start-from-now on.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, panel).commitNow();
            AppHost.run(300);
            panel.getView().findViewById(R.id.register_request).performClick();
            assertTrue(AppHost.runUntil(() -> server.exports().size() == 1, 5000));
            assertExportRequested(3);
            // Same 3-minute window as the full-screen export: last in milliseconds minus 180 000
            // ms, within 1.5 s.
            assertEquals((last - 25569) * 86_400_000 - 180_000, requestFor(server.exports().get(0)), 1500);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Opens the cameras tab and returns the first bound row, waiting up to 5 s.
     */
    private View cameraRow() throws Exception {
        home.findViewById(R.id.navigation_cameras).performClick();
        assertTrue(AppHost.runUntil(() -> home.findViewById(R.id.recyclerView_cameras_fragment) != null
                && ((RecyclerView) home.findViewById(R.id.recyclerView_cameras_fragment)).getChildCount() > 0, 5000));
        return ((RecyclerView) home.findViewById(R.id.recyclerView_cameras_fragment)).findViewHolderForAdapterPosition(0).itemView;
    }

    /** Picks the Persian date and the time of start plus the given minutes into the field. */
    private void pick(TextView field, Calendar start, int minutes) throws Exception {
        // time is start moved by minutes; -1 gives one minute before start.
        Calendar time = (Calendar) start.clone();
        time.add(Calendar.MINUTE, minutes);
        field.performClick();
        AppHost.run(200);
        ViewGroup date = (ViewGroup) home.getSupportFragmentManager().findFragmentByTag("Datepickerdialog").getView();
        DateConverter day = persian(time);
        // The month picker counts from 0, so the Persian month is reduced by 1.
        int[] yearMonthDay = {day.getYear(), day.getMonth() - 1, day.getDay()};
        // The date dialog's first child holds the year, month and day pickers in that order; its
        // second child confirms.
        for (int i = 0; i < 3; i++) ((NumberPicker) ((ViewGroup) date.getChildAt(0)).getChildAt(i)).setValue(yearMonthDay[i]);
        date.getChildAt(1).performClick();
        AppHost.run(200);
        // The time dialog is built the same way: hour and minute pickers, then the confirm button.
        ViewGroup clock = (ViewGroup) home.getSupportFragmentManager().findFragmentByTag("Timepickerdialog").getView();
        ((NumberPicker) ((ViewGroup) clock.getChildAt(0)).getChildAt(0)).setValue(time.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) ((ViewGroup) clock.getChildAt(0)).getChildAt(1)).setValue(time.get(Calendar.MINUTE));
        clock.getChildAt(1).performClick();
        AppHost.run(200);
    }
}
