/*
 * The app's start on this machine (the host's part, not a test of the suite): starts the replacement
 * server, launches the manifest's launcher activity under Robolectric, runs its main looper for a
 * while and saves what the screen shows as a PNG. With a phone number (or username) and password in
 * the start.args setting it fills the login form, presses log in and saves the next screen too.
 * Run: mvn -B -q test-compile exec:exec@start [-Dstart.args="PHONE PASSWORD"]
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import ir.zenbetro.mobinio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.rest.RestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        RestServer server = AppHost.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AppHost.run(3000);
        save(activity, "start");

        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        if (args.length == 2) {
            ((TextView) activity.findViewById(R.id.mobileNumber)).setText(args[0]);
            ((TextView) activity.findViewById(R.id.password)).setText(args[1]);
            activity.findViewById(R.id.loginBtn).performClick();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                AppHost.run(100);
                next = shadowOf(activity).getNextStartedActivity();
            }
            save(activity, "after-login");
            if (next != null) {
                Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity nextActivity = Robolectric.buildActivity(nextClass, next).setup().get();
                AppHost.run(5000);
                save(nextActivity, "next");
            }
        }
        server.shutdown();
    }

    private static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + file);
    }
}
