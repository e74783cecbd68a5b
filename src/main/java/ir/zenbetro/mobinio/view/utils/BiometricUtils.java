/*
 * Static helpers that check fingerprint and biometric readiness through the platform: the API
 * level, fingerprint hardware and enrolment via FingerprintManagerCompat, the fingerprint and
 * biometric permissions, and whether the lock screen is secured. There are no fields, so the
 * checks share no state and can be called in any order.
 */
package ir.zenbetro.mobinio.view.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricUtils {


    public static String checkAllConditionsReturnToastMessage(Context context) {
        return null;
    }

    public static boolean isBiometricPromptEnabled() {
        // True from API 28 upward, the level where the platform BiometricPrompt API appears.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isSdkVersionSupported() {
        return true;
    }

    public static boolean isHardwareSupported(Context context) {
        // Detects a sensor only; a device with the hardware but no enrolled fingerprints still
        // passes here.
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    public static boolean isFingerprintAvailable(Context context) {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }

    public static boolean isPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                == PackageManager.PERMISSION_GRANTED;

    }

    @SuppressLint("MissingPermission")
    public static Boolean checkBiometricSupport(Context context) {
        KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PackageManager packageManager = context.getPackageManager();

        // Without a secure keyguard (PIN, pattern or password) the check fails before any
        // permission is looked at.
        if (!keyguardManager.isKeyguardSecure()) {
            return false;
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC) !=
                PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return true;
        }
        return true;
    }
}
