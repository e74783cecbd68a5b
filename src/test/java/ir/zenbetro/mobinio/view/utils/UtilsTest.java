/*
 * Robolectric tests for two things. The first test starts SplashActivity and checks three results:
 * the language it stores, the logo fading out while the fingerprint view appears, and the toast on
 * a back press. The second test saves a small bitmap with Utils.saveImage and reads it back
 * through the content URI it returns, to check the file's type and size.
 */
package ir.zenbetro.mobinio.view.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.SplashActivity;
import stubs.keystore.KeyStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void splashStoresFaFadesTheLogoIntoTheFingerprintAndToastsOnBack() {
        // Installed before the activity is built; install keeps a provider that is already
        // registered, together with its keys, so repeated tests share it.
        KeyStoreStandIn.install();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("fa", splash.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("appLanguage", ""));

        View logo = splash.findViewById(R.id.zenbeTroImageView);
        // The layout starts the fingerprint invisible; SplashActivity shows it when the logo's fade ends.
        View fingerprint = splash.findViewById(R.id.finger_print);
        // Robolectric's main looper is paused, so time only moves here. This advances the clock
        // 100 ms past the fade duration so that any callback due by then has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.FADE_OUT_DURATION + 100));
        assertNotEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.VISIBLE, fingerprint.getVisibility());

        splash.onBackPressed();
        // ShadowToast records the text of the latest toast shown, so this checks the message
        // raised by a single back press.
        assertEquals(splash.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedSnapshotIsAJpegBehindTheAppsContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The 8x6 ARGB bitmap and the string are passed as they stand.
        Uri uri = Utils.saveImage(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), "45000.75", context);

        assertEquals("content", uri.getScheme());
        assertEquals("ir.zenbetro.mobinio.provider", uri.getAuthority());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeStream reads only the header and returns null, but it
        // still fills outMimeType and the dimensions.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // A width of 8 ties the stored file to the bitmap created above.
        assertEquals(8, bounds.outWidth);
    }
}
