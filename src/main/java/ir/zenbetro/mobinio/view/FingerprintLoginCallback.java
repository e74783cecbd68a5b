/*
 * Passes fingerprint results from FingerprintManagerCompat to the splash screen: a match starts
 * login through SplashActivity.performLogin, a finger that does not match shows an error toast,
 * and errors and help messages only reach the base class.
 */
package ir.zenbetro.mobinio.view;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.utils.Utils;

class FingerprintLoginCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final SplashActivity splashActivity;

    FingerprintLoginCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // The flags (false, true, false) mean this is not a manual login and is driven by the
        // fingerprint, so performLogin uses the saved tokens and shows a toast when none are
        // stored.
        splashActivity.performLogin(false , true , false);

    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Utils.showCustomToast(splashActivity.getResources().getString(R.string.fingerprint_login_error),splashActivity.getApplicationContext(),  splashActivity);

    }


}
