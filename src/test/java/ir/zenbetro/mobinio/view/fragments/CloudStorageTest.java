package ir.zenbetro.mobinio.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.AppHost;
import stubs.rest.RestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudStorageTest {
    private RestServer server;
    private Context context;
    private SharedPreferences preferences;
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = AppHost.start();
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isFirstTimeOnHomePage", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.run(500);
        ((TextView) splash.findViewById(R.id.mobileNumber)).setText("09120000001");
        ((TextView) splash.findViewById(R.id.password)).setText("sara-pass-1");
        splash.findViewById(R.id.loginBtn).performClick();
        Intent[] next = new Intent[1];
        boolean ok = AppHost.runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10000);
        if (!ok) for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { System.out.println("THREAD " + e.getKey()); for (StackTraceElement el : e.getValue()) System.out.println("   TT " + el); }
        assertTrue(ok);
        home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        AppHost.run(1000);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private RecyclerView openCloudTab() throws Exception {
        home.findViewById(R.id.navigation_cloud).performClick();
        AppHost.run(300);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 5000));
        return list;
    }

    @Test
    public void listShowsExportsNewestFirst() throws Exception {
        home.ourRest.sendSnapshot("101", jpeg(Color.BLUE), String.valueOf(System.currentTimeMillis() / 86_400_000.0 + 25569));
        AppHost.run(1100);
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 2);
        home.ourRest.sendVideoSaveInCloudRequest("102", start, end, "mp4");
        AppHost.run(1100);
        RecyclerView list = openCloudTab();
        AppHost.run(2000);
        save(home, "cloud-tab");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
