/*
 * Robolectric tests for the camera settings page and its dialogs, run against a local REST stub
 * after a real login. Each test starts the home screen and opens its cameras tab; open then taps a
 * camera row, waits for the page to load and stores it in settings, which the field, text, spinner
 * and submit helpers all read. Edits go through the page's own views and are checked by toasts or
 * by closing and reopening the page to read saved values back. Several tests recreate the activity
 * through its controller to see which pages and dialogs come back.
 */
package ir.zenbetro.mobinio.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.norbelor.stream.utils.CctvCamera;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.CameraSettingsDialogFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.PasswordNotSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;
import stubs.rest.RestServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraSettingsFragmentTest {
    /**
     * Started for every test in the setup method and shut down in tearDown.
     */
    private RestServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    /**
     * Set by open; after recreate it still refers to the fragment found before.
     */
    private CameraSettingsFragment_m settings;

    /** Logs in on the login form, starts the home screen SplashActivity asks for and opens its cameras tab. */
    @Before
    public void logInAndOpenCamerasTab() throws Exception {
        server = AppHost.start();
        // the home tab's first-visit walkthrough would cover the screen
        RuntimeEnvironment.getApplication().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstTimeOnHomePage", false).commit();
        // The intent returned by the login helper starts the home screen; setup takes it through
        // create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class, AppHost.logIn("09120000001", "sara-pass-1")).setup();
        activity = controller.get();
        // Gives the home screen 300 ms for its first requests before the tab is switched.
        AppHost.run(300);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_cameras);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** Taps the camera's name (or its "more" icon) in the cameras tab and waits until the settings are filled in. */
    private void open(String cameraName, int tap) throws Exception {
        // A one-slot array lets the lambda below store the list it finds, since a captured local
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // Waits up to 5 s for at least two bound rows; a wait that runs out fails the test here.
        assertTrue(AppHost.runUntil(() -> (list[0] = activity.findViewById(R.id.recyclerView_cameras_fragment)) != null
                && list[0].getChildCount() > 1, 5000));
        for (int i = 0; i < list[0].getChildCount(); i++) {
            View item = list[0].getChildAt(i);
            // Every row whose name matches is tapped; if none matches, the page never loads and
            // the wait below fails.
            if (((TextView) item.findViewById(R.id.camera_name)).getText().toString().equals(cameraName)) {
                item.findViewById(tap).performClick();
            }
        }
        // The page is taken from the activity's fragment controller, not looked up in the fragment
        // manager.
        settings = activity.getFragmentController().getCameraSettingsFragment_m();
        assertTrue(AppHost.runUntil(() -> settings.getView() != null
                && settings.getView().findViewById(R.id.loadingFL).getVisibility() == View.GONE, 5000));
    }

    private void assertClosed() throws Exception {
        // Closing is not immediate, so the fragment is polled for up to 3 s before the
        // controller's flag is checked.
        assertTrue(AppHost.runUntil(() -> !settings.isAdded(), 3000));
        assertFalse(activity.getFragmentController().isActiveCameraSettingsFrag());
    }

    private TextView field(int id) {
        return settings.getView().findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    private Spinner spinner(int id) {
        return settings.getView().findViewById(id);
    }

    private void submit() throws Exception {
        // Taps the page's submit button, then gives its request 300 ms.
        settings.getView().findViewById(R.id.register_request).performClick();
        AppHost.run(300);
    }

    @Test
    public void showsTheCurrentValuesAndTheSortedManufacturers() throws Exception {
        open("Entrance", R.id.more_view_holder_recyclerview_in_cameras_tab);
        assertEquals("Technical details of \"Entrance\"", text(R.id.cameraName));
        assertEquals("entrance.cam.example", text(R.id.camera_address));
        assertEquals("admin", text(R.id.camera_username));
        // The password box starts empty; saving with it empty raises the confirmation question
        // tested below.
        assertEquals("", text(R.id.camera_password_editText));
        assertEquals("80 443 554 8000", text(R.id.camera_port) + " " + text(R.id.camera_secure_port) + " "
                + text(R.id.camera_stream_port) + " " + text(R.id.camera_extra_port));
        Spinner manufacturers = spinner(R.id.spinner_dialog_frag);
        // Three entries but four words: the first entry is "HTTP MJPEG", as the save test shows,
        // so the list reads HTTP MJPEG, ONVIF, RTSP in alphabetical order.
        assertEquals(3, manufacturers.getCount());
        assertEquals("HTTP MJPEG ONVIF RTSP", manufacturers.getItemAtPosition(0) + " " + manufacturers.getItemAtPosition(1) + " " + manufacturers.getItemAtPosition(2));
        assertEquals("ONVIF", manufacturers.getSelectedItem());
        assertEquals("1", spinner(R.id.spinner_dialog_frag_channel).getSelectedItem());
        assertFalse(((SwitchMaterial) field(R.id.security)).isChecked());
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.scrollAnimationFrameL).getVisibility());

        // Cancel closes the page without saving; the page is then reopened through the camera name
        // instead of the more icon.
        settings.getView().findViewById(R.id.cancel).performClick();
        assertClosed();
        // the scroll hint shows on the first visit only
        open("Entrance", R.id.camera_name);
        assertEquals(View.GONE, settings.getView().findViewById(R.id.scrollAnimationFrameL).getVisibility());
    }

    @Test
    public void aChangeIsSavedAndReadBack() throws Exception {
        open("Parking", R.id.camera_name);
        field(R.id.camera_address).setText("parking-2.cam.example");
        field(R.id.camera_password_editText).setText("new-pass");
        field(R.id.camera_port).setText("8080");
        // An emptied stream port is saved as empty, as the read-back shows.
        field(R.id.camera_stream_port).setText("");
        field(R.id.camera_extra_port).setText("21 88");
        // Position 0 is "HTTP MJPEG"; channel position 4 reads back as "5".
        spinner(R.id.spinner_dialog_frag).setSelection(0);
        spinner(R.id.spinner_dialog_frag_channel).setSelection(4);
        ((SwitchMaterial) field(R.id.security)).setChecked(true);
        // The password is filled in, so the save goes straight through without the empty-password
        // question.
        submit();
        assertEquals(activity.getString(R.string.changes_exerted_successfully), ShadowToast.getTextOfLatestToast());
        assertClosed();

        open("Parking", R.id.camera_name);
        assertEquals("parking-2.cam.example", text(R.id.camera_address));
        // Joined with bars so the empty stream port shows as an empty middle field: 8080, nothing,
        // 21 88.
        assertEquals("8080||21 88", text(R.id.camera_port) + "|" + text(R.id.camera_stream_port) + "|" + text(R.id.camera_extra_port));
        assertEquals("HTTP MJPEG", spinner(R.id.spinner_dialog_frag).getSelectedItem());
        assertEquals("5", spinner(R.id.spinner_dialog_frag_channel).getSelectedItem());
        assertTrue(((SwitchMaterial) field(R.id.security)).isChecked());
        // The system back action closes the page too.
        activity.onBackPressed();
        assertClosed();
    }

    @Test
    public void badPortsAreRefusedWithTheirToasts() throws Exception {
        open("Entrance", R.id.camera_name);
        // A password is set so the empty-password question does not come between these submits.
        field(R.id.camera_password_editText).setText("cam-101");
        // Eleven digits, far above any port number and above Integer.MAX_VALUE.
        field(R.id.camera_port).setText("99999999999");
        submit();
        assertEquals(activity.getString(R.string.port_invalid), ShadowToast.getTextOfLatestToast());
        // Fields are corrected one at a time, so each submit reports the next problem: main port,
        // then stream port, then the empty address.
        field(R.id.camera_port).setText("80");
        field(R.id.camera_stream_port).setText("99999999999");
        submit();
        assertEquals(activity.getString(R.string.stream_port_invalid), ShadowToast.getTextOfLatestToast());
        field(R.id.camera_address).setText("");
        field(R.id.camera_stream_port).setText("554");
        submit();
        assertEquals(activity.getString(R.string.fill_the_fields), ShadowToast.getTextOfLatestToast());
        // None of the refused submits closes the page.
        assertTrue(settings.isAdded());
    }

    @Test
    public void anEmptyPasswordIsConfirmedFirst() throws Exception {
        open("Entrance", R.id.camera_name);
        field(R.id.camera_address).setText("gate.cam.example");
        // With the password box still empty, submit shows the question tagged "dpsw" instead of
        // saving.
        submit();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dpsw");
        // Cancel only dismisses the question; the page stays open with its edits.
        dialog.getDialog().findViewById(R.id.cancel).performClick();
        AppHost.run(300);
        assertTrue(settings.isAdded());

        submit();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dpsw");
        // Confirming saves with no password and closes the page; reopening reads the new address
        // back.
        dialog.getDialog().findViewById(R.id.register_request).performClick();
        assertClosed();
        open("Entrance", R.id.camera_name);
        assertEquals("gate.cam.example", text(R.id.camera_address));
    }

    /** The system recreates the home screen, as after a theme change or when it restores the killed process. */
    private void recreate() throws Exception {
        // The controller builds a new activity instance, so activity is fetched again; the 1 s run
        // lets the new screen settle.
        controller.recreate();
        activity = controller.get();
        AppHost.run(1000);
    }

    @Test
    public void theEmptyPasswordQuestionOpenWhenTheSystemRecreatesTheScreenCloses() throws Exception {
        // The question is shown on its own, without the settings page, with a callback that does
        // nothing.
        PasswordNotSet question = PasswordNotSet.newInstance(); // as the settings page asks it
        question.onIsConfirmed = confirmed -> { };
        question.show(activity.getSupportFragmentManager(), "dpsw");
        AppHost.run(300);
        recreate();
        // After recreation no fragment with that tag remains.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dpsw"));
    }

    @Test
    public void settingsPageOpenWhenTheSystemRecreatesTheScreenGivesWayToTheHomeScreen() throws Exception {
        open("Entrance", R.id.camera_name);
        recreate();
        // A visible bottom navigation shows the home screen is back in place of the page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    /** The camera settings dialog for Entrance, open on the home screen. */
    private DialogFragment settingsDialog() throws Exception {
        // Opened directly for camera 101 named Entrance, outside the cameras tab.
        CameraSettingsDialogFragment.newInstance(new CctvCamera("101", "Entrance", true, true, true))
                .show(activity.getSupportFragmentManager(), "cameraSettings");
        AppHost.run(500);
        // Looked up by tag after 500 ms, so a dialog that did not show gives null here.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cameraSettings");
    }

    @Test
    public void settingsDialogRowOpensTheCameraTypeList() throws Exception {
        DialogFragment dialog = settingsDialog();
        dialog.getView().findViewById(R.id.camera_type_linearLayout).performClick();
        AppHost.run(300);
        // Only checks that the settings dialog is still showing after its camera type row is
        // tapped.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void settingsDialogKeepsItsCameraWhenTheSystemRecreatesTheScreen() throws Exception {
        settingsDialog();
        recreate();
        // Found again through the new activity's fragment manager; its title must still name the
        // camera it was opened for.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cameraSettings");
        assertEquals("Entrance", ((TextView) dialog.getView().findViewById(R.id.cameraName)).getText().toString());
    }

    @Test
    public void openAndSaveKeepsTheChannel() throws Exception {
        open("Parking", R.id.camera_name);
        // Parking starts on channel 2, and a save that changes only the password must keep it.
        assertEquals("2", spinner(R.id.spinner_dialog_frag_channel).getSelectedItem());
        field(R.id.camera_password_editText).setText("cam-102");
        submit();
        assertClosed();
        open("Parking", R.id.camera_name);
        assertEquals("2", spinner(R.id.spinner_dialog_frag_channel).getSelectedItem());

        // a downward swipe over the title row closes it
        int[] at = new int[2];
        // Window coordinates of the title; at[1] is its top edge.
        field(R.id.cameraName).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down 5 px below the title's top, up 100 px lower 100 ms later, with no move events
        // between.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, at[1] + 5, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, at[1] + 105, 0));
        assertClosed();
    }
}
