/*
 * The host's part of a run of the app under Robolectric, shared by the tests and the app's start:
 * the replacement server on loopback (which sets the "mobinio.server" address setting), the
 * keystore stand-in, the main looper run for a while as a device would run it, and the static
 * fields that a new process would start without.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.SplashActivity;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import stubs.keystore.KeyStoreStandIn;
import stubs.rest.RestServer;

public final class AppHost {
    private AppHost() {
    }

    /** Starts the replacement server, installs the keystore stand-in and clears what a new process would not have. */
    public static RestServer start() throws Exception {
        // Retrofit answers on the main thread, as on a device, only where the VM calls itself Dalvik
        System.setProperty("java.vm.name", "Dalvik");
        KeyStoreStandIn.install();
        SplashActivity.activity = null;
        HomeActivity.activity = null;
        HomeFragment.context = null;
        HomeActivity.badgeSt = null;
        HomeActivity.numberInBadge = 0;
        com.norbelor.stream.utils.Utils.isAllGone = false;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Field isActive = HomeActivity.class.getDeclaredField("isActive");
        isActive.setAccessible(true);
        isActive.setBoolean(null, false);
        return RestServer.start();
    }

    /** Runs the main looper for about the given time, letting the server's answers arrive meanwhile. */
    public static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; tells whether it held (asking it once per turn). */
    public static boolean runUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 20) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(20);
        }
        return condition.getAsBoolean();
    }

    /** Logs in on SplashActivity's form as a user does; gives the intent it starts the next screen with, or null. */
    public static Intent logIn(String user, String password) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> splash.findViewById(R.id.loginBtn).isShown(), 5000);
        ((TextView) splash.findViewById(R.id.mobileNumber)).setText(user);
        ((TextView) splash.findViewById(R.id.password)).setText(password);
        splash.findViewById(R.id.loginBtn).performClick();
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        return shadowOf(splash).getNextStartedActivity();
    }
}
