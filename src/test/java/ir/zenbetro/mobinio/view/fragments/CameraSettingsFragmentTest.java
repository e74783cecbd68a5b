package ir.zenbetro.mobinio.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.SplashActivity;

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
    private RestServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private View settings;

    /** Logs in through the start screen, opens the home screen it starts, then the cameras tab. */
    @Before
    public void logInAndOpenCamerasTab() throws Exception {
        server = AppHost.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppHost.runUntil(() -> splash.findViewById(R.id.loginBtn).isShown(), 5000));
        ((TextView) splash.findViewById(R.id.mobileNumber)).setText("09120000001");
        ((TextView) splash.findViewById(R.id.password)).setText("sara-pass-1");
        splash.findViewById(R.id.loginBtn).performClick();
        Intent[] home = new Intent[1];
        boolean ok = AppHost.runUntil(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
        System.out.println("PROBE toast=" + ShadowToast.getTextOfLatestToast() + " uc=" + HomeFragment.userCameras + " active=" + HomeActivity.isActivityActive() + " app=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ok);
        controller = Robolectric.buildActivity(HomeActivity.class, home[0]).setup();
        activity = controller.get();
        AppHost.run(300);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_cameras);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** Taps the camera's name in the cameras tab and waits until its settings are filled in. */
    private void open(String cameraName) throws Exception {
        RecyclerView cameras = activity.findViewById(R.id.recyclerView_cameras_fragment);
        assertTrue(AppHost.runUntil(() -> cameras != null && cameras.getChildCount() == 3, 5000));
        for (int i = 0; i < cameras.getChildCount(); i++) {
            TextView name = cameras.getChildAt(i).findViewById(R.id.camera_name);
            if (name.getText().toString().equals(cameraName)) name.performClick();
        }
        assertTrue(AppHost.runUntil(() -> (settings = activity.findViewById(R.id.loadingFL)) != null
                && settings.getVisibility() == View.GONE, 5000));
        settings = activity.getFragmentController().getCameraSettingsFragment_m().getView();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private Spinner spinner(int id) {
        return settings.findViewById(id);
    }

    @Test
    public void probe() throws Exception {
        open("Entrance");
        System.out.println("PROBE " + text(R.id.camera_address) + " " + text(R.id.camera_port) + " " + spinner(R.id.spinner_dialog_frag).getSelectedItem()
                + " ch=" + spinner(R.id.spinner_dialog_frag_channel).getSelectedItem() + " title=" + text(R.id.cameraName)
                + " hint=" + settings.findViewById(R.id.scrollAnimationFrameL).getVisibility());
    }
}
