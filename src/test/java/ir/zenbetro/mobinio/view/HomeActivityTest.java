package ir.zenbetro.mobinio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.fragments.FullScreenFragment;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {
    private RestServer server;
    private SharedPreferences preferences;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isFirstTimeOnHomePage", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    /** Logs in on the login form and starts HomeActivity with the intent SplashActivity asks for. */
    private HomeActivity logIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppHost.runUntil(() -> splash.findViewById(R.id.loginBtn).isShown(), 5000));
        ((TextView) splash.findViewById(R.id.mobileNumber)).setText("09120000001");
        ((TextView) splash.findViewById(R.id.password)).setText("sara-pass-1");
        splash.findViewById(R.id.loginBtn).performClick();
        Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
        assertNotNull(ShadowToast.getTextOfLatestToast(), next[0]);
        return start(next[0]);
    }

    private HomeActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        activity = controller.get();
        AppHost.run(1000);
        return activity;
    }

    private HomeFragment home() {
        return activity.getFragmentController().getHomeFragment();
    }

    @Test
    public void homeTabSlots() throws Exception {
        logIn();
        home().view.findViewById(R.id.imageView_add1).performClick();
        AppHost.run(500);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("download_to_cloud");
        assertNotNull(dialog);
    }
}
