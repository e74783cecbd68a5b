/*
 * Shows the splash logo and then either resumes a session from encrypted tokens kept in shared
 * preferences or shows a login form with password and fingerprint options. onCreate settles the
 * language, and proceedToUiAccordingToLanguage binds the views and picks the start path.
 * performLogin is the central step: online, it registers result callbacks on OurRest and either
 * sends the credentials or asks for cameras with the stored tokens; offline, or when forced, it
 * shows a retry animation. Results come back through the userCamerasReceived switch, which
 * restores the form, shows the retry screen or hands the data to goToNextActivity. onStart builds
 * the biometric prompt, and its success also calls performLogin.
 */
package ir.zenbetro.mobinio.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.CancellationSignal;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.security.SafeStoreProcedureWrapper;
import com.norbelor.security.loginauthenticationbiometricandkeystorecontract.BiometricDecryptionContractWrapper;
import com.norbelor.security.loginauthenticationbiometricandkeystorecontract.contracts.BiometricAuthenticationContract;
import com.norbelor.security.securitychecks.offlineinitialchecks.InitialSecurityCheckWrapper;
import com.norbelor.security.securityexceptions.IncompatibilityException;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AuthCurrentResponse;
import com.norbelor.stream.utils.model.restresponsepojo.login.LoginResponse;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponse;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponseItem;

import io.sentry.Sentry;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.network.OnWorkspaceFetched;
import ir.zenbetro.mobinio.network.OurRest;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.SelectLanguageDialogFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.YouHaveNoCameraDialogFragment;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The activity is itself the click listener, but only for loginBtn; the other views get their own
 * listeners.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onStart and cleared in onStop. onCreate reads it to decide whether to build OurRest
     * right away.
     */
    public static SplashActivity activity = null;
    /**
     * Kept so that showUserNotVerified does not stack a second dialog while one is visible.
     */
    YouHaveNoCameraDialogFragment userNotVerifiedDialogFragment;
    SelectLanguageDialogFragment selectLanguageDialogFragment;
    private OurRest ourRest;
    /**
     * Decrypted refresh token, or "" when none is stored; performLogin picks its branch from this
     * field and accessToken.
     */
    private String refreshToken;
    private String accessToken;
    KeyStore keyStore;
    private ImageView arrow_image_in_login_btn;
    String alias;
    private LottieAnimationView retryAnimation;
    private TextView retryText;
    private ImageView refresh_image;

    /**
     * Runs on every return to the foreground, so a new biometric wrapper is built each time;
     * onStop clears the static reference again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        activity = this;
        initFingerPrintAuthentication();
    }

    private FrameLayout loginBtn;
    private LinearLayout registerBtn;
    private ImageView zenbeTroImageView;
    private LottieAnimationView progressBar, fingerPrint, fingerPrintFrame;
    private TextInputEditText mobileNumber, password, firstName, lastName;
    private TextInputLayout mobileTextInputLayout, passTextInputLayout;
    private TextView forgotPassword, forgotPassword2, versionText, fingerPrintText, loginTextView;
    private ScrollView scrollView;
    private final boolean isPasswordShown = false;
    /**
     * Set to true by activateLoginPage and to false by activateRegisterPage.
     */
    private boolean isLoginPageActivated = true;
    /**
     * Armed by the first back press and cleared 2000 ms later by a posted runnable, so two presses
     * inside that window exit.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private String mToBeSignedMessage;
    private String lang;
    private CancellationSignal cancellationSignal;
    BiometricDecryptionContractWrapper biometricDecryptionContractWrapper;
    /**
     * Set when login or the connection fails in the result callbacks.
     */
    private boolean loginError = false;
    private boolean connectionError = false;
    /**
     * Lets the retry text fade in once per retry animation run; the retry click resets it to true.
     */
    private boolean isFirstForAnimatorListener = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so both calls come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        // On a fresh launch onStart has not run yet and the static field is usually null, so
        // OurRest is then created later in performLogin; in that case the tokens decrypted by
        // isUserOnceLoggedIn are kept only in this activity's fields.
        if (SplashActivity.activity != null) {
            ourRest = new OurRest(getApplicationContext());
        }

        // After 30 ms the splash closes itself if HomeActivity already exists, unless the intent
        // carries extraLogoutIntent true, which keeps the login screen for a logout.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HomeActivity.activity != null && !getIntent().getBooleanExtra("extraLogoutIntent",false) ) {
                    finish();
                }

            }
        }, 30);


        // An empty stored language means the first run: "fa" is saved and applied app-wide. A
        // stored value such as "en" is used as it is.
        String lang1 = getSharedPreferences("appSharedPreferences", MODE_PRIVATE).getString("appLanguage", "");
        if (lang1.equals("")) {
            Utils.saveStringInSharedPref("appLanguage", "fa", getApplicationContext());
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("fa"));
            lang = "fa";
        } else {
            lang = lang1;
        }
        Log.d("mow", "appLanguage = " + lang);
        // Must run after lang is set, because every view setup below reads it.
        proceedToUiAccordingToLanguage();

    }

    /**
     * Defaults to false when the key was never written; goToNextActivity writes false after a
     * successful login.
     */
    private boolean isUserOnceLoggedOut() {

        return getApplicationContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE)
                .getBoolean("isOnceLoggedOut", false);

    }

    /**
     * Besides answering, this loads both stored tokens, decrypts them into the fields and pushes
     * them into ourRest when it exists. Only the refresh token decides whether a session is
     * stored.
     */
    private boolean isUserOnceLoggedIn() {
        refreshToken = getApplicationContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE)
                .getString("encRT", "");

        accessToken = getApplicationContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE)
                .getString("encAT", "");

        Log.d("shirdalApp", "refreshToken = " + refreshToken);


        // No stored refresh token means there is no saved session, and nothing is decrypted.
        if (refreshToken.equals("")) {
            return false;
        } else {

            SafeStoreProcedureWrapper safeStoreProcedureWrapper = null;
            try {
                safeStoreProcedureWrapper = new SafeStoreProcedureWrapper(this);
                refreshToken = safeStoreProcedureWrapper.decryptData(refreshToken);


                accessToken = safeStoreProcedureWrapper.decryptData(accessToken);

                // ourRest can still be null at this point (see onCreate), and then only the fields
                // hold the tokens.
                if (ourRest != null) {
                    ourRest.accessToken = accessToken;
                    ourRest.refreshToken = refreshToken;
                }
                Log.d("shirdalApp", "here 921");


                return true;

            } catch (NoSuchPaddingException | NoSuchAlgorithmException | UnrecoverableEntryException |
                     CertificateException | KeyStoreException | IOException |
                     InvalidAlgorithmParameterException | InvalidKeyException |
                     NoSuchProviderException | BadPaddingException | IllegalBlockSizeException e) {
                // Any of these crypto or keystore failures is reported to Sentry and treated as
                // "not logged in", so the start path falls back to the login form.
                Log.d("shirdalApp", "here913" + e.toString());
                Sentry.captureException(e);
                return false;
            }
        }

    }

    /**
     * intentExtra holds [0] the user specs JSON and [1] either a JSON array of cameras or the
     * marker "askAboutWorkspace", in which case [2] holds the workspace specs. The cameras are
     * parsed into HomeFragment.userCameras before HomeActivity starts.
     */
    private void goToNextActivity(String[] intentExtra) {

        // Clearing isOnceLoggedOut makes the next cold start try the automatic login again.
        SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("appSharedPreferences", MODE_PRIVATE).edit();
        editor1.putBoolean("isOnceLoggedOut", false);
        editor1.apply();

        // The marker is not JSON, so parsing is skipped for it; Gson would throw on that string.
        if (!intentExtra[1].equals("askAboutWorkspace")) {
            Gson gson1 = new Gson();
            Type listType = new TypeToken<ArrayList<UserCamerasAlternativeResponseItem>>() {
            }.getType();
            List<UserCamerasAlternativeResponseItem> cameraItems = gson1.fromJson(intentExtra[1], listType);
            HomeFragment.userCameras = new UserCamerasAlternativeResponse(cameraItems);
        }

        // An active HomeActivity already exists, so no second one is started; it still gets the
        // updated static camera list set above.
        if (HomeActivity.isActivityActive()) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        // With a delay of 0, the start happens after the current callback returns on the main
        // looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.putExtra("userSpecs", intentExtra[0]);
                intent.putExtra("userCameras", intentExtra[1]);
                // Index 2 is read only in the marker case, so a two-element array never goes out
                // of bounds.
                if (intentExtra[1].equals("askAboutWorkspace")) {

                    intent.putExtra("workspacesSpecs", intentExtra[2]);

                }
                startActivity(intent);
            }
        }, 0);

    }


    /**
     * Restores the enabled look of the login button that performLogin greys out. The drawable
     * depends on whether lang ends with "fa".
     */
    private void activateLoginPage() {
        isLoginPageActivated = true;
        loginBtn.setBackground(ResourcesCompat.getDrawable(getResources(), lang.endsWith("fa") ? R.drawable.cornered2_g : R.drawable.cornered2_g_en, null));
        loginTextView.setTextColor(getResources().getColor(R.color.login_btn_text_color));
        arrow_image_in_login_btn.clearColorFilter();
    }


    private void setLayoutDirectionAccordingToLanguage() {
        Log.d("fere", "fff111");
        // Only "fa" gives right-to-left; every other language gives left-to-right.
        if (lang.equals("fa")) {
            Log.d("fere", "fff222");
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // activity is cleared first so that it is reset even when a later call throws. The catch
        // covers a null ourRest (performLogin never ran) or a null cancellationSignal, and a
        // failure on ourRest skips the cancel.
        try {
            activity = null;
            ourRest.stopOurRest();
            cancellationSignal.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {

        // The second press inside the 2000 ms window stops the network layer and then performs the
        // normal back action.
        if (doubleBackToExitPressedOnce) {
            try {
                ourRest.stopOurRest(); //its null somtimes and get error onstop.
            } catch (Exception e) {

            }
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Utils.showCustomToast(getResources().getString(R.string.press_back_again_to_exit), getApplicationContext(), this);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Switches the form to registration: shows the name fields, hides both forgot-password links
     * and swaps the button background.
     */
    private void activateRegisterPage() {
        isLoginPageActivated = false;
        firstName.setVisibility(View.VISIBLE);
        lastName.setVisibility(View.VISIBLE);
        forgotPassword.setVisibility(View.GONE);
        forgotPassword2.setVisibility(View.INVISIBLE);
        loginBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cornered3, null));
    }

    @Override
    public void onClick(View v) {
        // Empty mobile or password fields only give a toast. Otherwise login starts after 200 ms,
        // the same delay used for greying the button in performLogin.
        if (v == loginBtn) {
            Log.d("shirdalApp", "here1000");

            if (mobileNumber.getText().toString().isEmpty() || password.getText().toString().isEmpty()) {
                if (lang.equals("fa")) {
                    Utils.showCustomToast(getResources().getString(R.string.please_enter_a_number_pass_not_null), getApplicationContext(), this);
                } else {
                    Utils.showCustomToast(getResources().getString(R.string.please_enter_a_number_pass_not_null), getApplicationContext(), this);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isManualLogin true forces the credential branch even when a refresh
                        // token is stored.
                        performLogin(true, false, false);
                    }
                }, 200);
            }

        }
    }

    /**
     * isManualLogin forces a login with the typed credentials, isFingerPrint marks the biometric
     * path (it needs stored tokens), and forceOfflineView skips the network and shows the retry
     * screen. Online, each call replaces the cameras callback on the shared OurRest, takes one of
     * three branches, and then detaches the login button's listener so taps cannot start parallel
     * logins; the failure handlers attach it again.
     */
    final void performLogin(boolean isManualLogin, boolean isFingerPrint, boolean forceOfflineView) {
        retryText.setVisibility(View.GONE);
        // The offline view is shown when it is forced or when Utils reports no network; its retry
        // click checks the network again.
        if (!forceOfflineView && Utils.isNetworkAvailable(getApplicationContext())) {

            retryAnimation.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
            refresh_image.setVisibility(View.GONE);
            versionText.setVisibility(View.VISIBLE);

            if (ourRest == null) {
                ourRest = new OurRest(getApplicationContext());
            }


            // Element [0] is either the user specs JSON or one of the status strings below; for
            // success, [1] onward is the payload that goToNextActivity expects.
            ourRest.setOnUserCamerasReceived(new OurRest.OnUserCamerasReceived() {
                @Override
                public void userCamerasReceived(String[] userCamerasAndSpecs) {

                    // A null array or a null first element is handled like a wrong password.
                    if (userCamerasAndSpecs == null || userCamerasAndSpecs[0] == null) {
                        userCamerasAndSpecs = new String[]{"loginError"};
                    }

                    switch (userCamerasAndSpecs[0]) {
                        case "loginError":
                            loginError = true;
                            scrollView.setVisibility(View.VISIBLE);
                            // The logo is still visible only when an automatic login failed before
                            // the form was shown; fading it also starts the fingerprint intro
                            // through onAnimationEnded.
                            if (zenbeTroImageView.getVisibility() == View.VISIBLE) {
                                Utils.fadeOutView(zenbeTroImageView, onAnimationEnded);
                                activateLoginPage();
                            }
                            Log.d("shirdalApp", "here45");
                            if (lang.equals("fa")) {
                                Utils.showCustomToast(getResources().getString(R.string.wrong_user_pass), getApplicationContext(), SplashActivity.this);
                            } else {
                                Utils.showCustomToast(getResources().getString(R.string.wrong_user_pass), getApplicationContext(), SplashActivity.this);
                            }
                            //changing animation and resuming log in page .
                            progressBar.setVisibility(View.INVISIBLE);
                            progressBar.clearAnimation();

                            fingerPrint.setVisibility(View.VISIBLE);
                            fingerPrintFrame.setVisibility(View.VISIBLE);
                            loginBtn.setOnClickListener(SplashActivity.this);
                            loginBtn.setBackground(ResourcesCompat.getDrawable(getResources(), lang.endsWith("fa") ? R.drawable.cornered2_g : R.drawable.cornered2_g_en, null));
                            loginTextView.setTextColor(getResources().getColor(R.color.login_btn_text_color));
                            arrow_image_in_login_btn.clearColorFilter();

                            break;

                        case "tryAgainLater":
                            scrollView.setVisibility(View.VISIBLE);
                            // Here the logo fade and the login-page reset depend on the spinner
                            // being visible, not on the logo.
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                Utils.fadeOutView(zenbeTroImageView, onAnimationEnded);
                                activateLoginPage();
                            }
                            connectionError = true;
                            Utils.showCustomToast(getResources().getString(R.string.try_again_later), getApplicationContext(), SplashActivity.this);
                            //changing animation and resuming log in page .
                            progressBar.setVisibility(View.INVISIBLE);
                            progressBar.clearAnimation();
                            loginBtn.setOnClickListener(SplashActivity.this);
                            loginBtn.setBackground(ResourcesCompat.getDrawable(getResources(), lang.endsWith("fa") ? R.drawable.cornered2_g : R.drawable.cornered2_g_en, null));
                            loginTextView.setTextColor(getResources().getColor(R.color.login_btn_text_color));
                            arrow_image_in_login_btn.clearColorFilter();


                            break;

                        case "socketClosed":

                            // Calls again with forceOfflineView true, which makes no network
                            // request and shows the retry screen.
                            loginError = true;
                            performLogin(false, false, true);

                            break;

                        default:

                            Gson gson = new Gson();
                            try {
                                // If phoneVerifiedAt is missing, an exception is thrown on
                                // purpose. Like any parse or null failure, it reaches the catch,
                                // which shows the retry screen and the not-verified dialog.
                                // Example: a user JSON with phoneVerifiedAt null leads to the
                                // offline view plus the dialog.
                                AuthCurrentResponse authCurrentResponse = gson.fromJson(userCamerasAndSpecs[0], AuthCurrentResponse.class);
                                if (authCurrentResponse.getUser().getPhoneVerifiedAt() == null) {
                                    throw new Exception("user not verified");
                                }

                                // When a camera list came back, the workspace name is fetched
                                // first and navigation waits for it; goToNextActivity still gets
                                // the original array, not workspaceResponse.
                                if (!userCamerasAndSpecs[1].equals("askAboutWorkspace")) {
                                    // The parameter was reassigned above, so it is not effectively
                                    // final and an anonymous class cannot capture it; this copy
                                    // can be captured.
                                    String[] finalUserCamrasAndSpecs = userCamerasAndSpecs;
                                    ourRest.getWorkspaceName(new OnWorkspaceFetched() {
                                        @Override
                                        public void workSpaceFetched(String workspaceResponse) {
                                            goToNextActivity(finalUserCamrasAndSpecs);
                                        }
                                    });
                                } else {
                                    goToNextActivity(userCamerasAndSpecs);
                                }
                            } catch (Exception e) {
                                performLogin(isManualLogin, isFingerPrint, true);
                                showUserNotVerified();
                            }


                            break;
                    }
                }
            });

            // This is the credential branch: either no refresh token is stored or the user typed
            // credentials.
            if (Objects.equals(refreshToken, "") || isManualLogin) //manual login and first login after logout
            {

                // Returns before the button is greyed and detached at the end of the method, so
                // the form stays usable after the toast.
                if (isFingerPrint) {
                    Utils.showCustomToast(getResources().getString(R.string.login_with_an_account_first), getApplicationContext(), SplashActivity.this);
                    return;
                }
                String mobileNumberStr = mobileNumber.getText().toString();
                String passStr = password.getText().toString();
                fingerPrintText.setVisibility(View.INVISIBLE);
                fingerPrint.setVisibility(View.INVISIBLE);
                fingerPrintFrame.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAnimation(R.raw.cloud_loading);
                if (!progressBar.isAnimating()) {
                    progressBar.playAnimation();
                }


                // On success the tokens go into the fields and performLogin runs again with
                // isManualLogin false. Trace: refreshToken becomes non-empty, the first branch is
                // skipped, and the token branch calls getCamerasAndSpecsOfUser.
                ourRest.setOnTokensReceived(new OurRest.OnTokensReceived() {
                    @Override
                    public void tokensReceived(LoginResponse loginResponse) {

                        // Objects.equals catches null first, so getAccessToken is never called on
                        // a null response; a literal "null" token in any case also counts as
                        // failure.
                        if (Objects.equals(loginResponse, null) || loginResponse.getAccessToken().equalsIgnoreCase("null")) {
                            goBackToFirstStateOfLoginPage(loginResponse);
                            return;
                        }


                        refreshToken = loginResponse.getRefreshToken();
                        accessToken = loginResponse.getAccessToken();
                        performLogin(false, isFingerPrint, false);


                    }
                });
                ourRest.loginWithUserNameAndPassword(mobileNumberStr, passStr);


            } else if (Objects.equals(refreshToken, "") || Objects.equals(accessToken, "")) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAnimation(R.raw.cloud_loading);
                if (!progressBar.isAnimating()) {
                    progressBar.playAnimation();
                }
            } else {
                // This is the token branch. The fingerprint icon plays backward and hands over to
                // the spinner when it ends; otherwise the spinner starts unless it is already
                // visible. The cameras request runs in both cases.
                if (isFingerPrint) {
                    // Flips the sign of the Lottie speed, so playAnimation below runs the icon
                    // animation backward.
                    fingerPrint.reverseAnimationSpeed();
                    fingerPrint.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animation) {
                            fingerPrintText.setVisibility(View.INVISIBLE);
                            fingerPrint.setVisibility(View.INVISIBLE);
                            fingerPrintFrame.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setAnimation(R.raw.cloud_loading);
                            if (!progressBar.isAnimating()) {
                                progressBar.playAnimation();
                            }
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animation) {

                        }
                    });
                    fingerPrint.setVisibility(View.VISIBLE);
                    fingerPrintFrame.setVisibility(View.INVISIBLE);
                    fingerPrint.playAnimation();

                } else if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setAnimation(R.raw.cloud_loading);
                    progressBar.playAnimation();
                }

                // The reply comes back through the userCamerasReceived callback registered above.
                ourRest.getCamerasAndSpecsOfUser();
            }

            // Greys the button 200 ms later, so its look changes after the click has been handled.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginBtn.setBackground(ResourcesCompat.getDrawable(getResources(), lang.endsWith("fa") ? R.drawable.cornered6_g : R.drawable.cornered6_g_en, null));
                    loginTextView.setTextColor(getResources().getColor(R.color.greyDeactivatedLogin));
                    arrow_image_in_login_btn.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greyDeactivatedLogin), PorterDuff.Mode.SRC_IN);

                }
            }, 200);

            // Together with the greyed look, this stops re-entry while a request is running;
            // loginError, tryAgainLater and goBackToFirstStateOfLoginPage attach `this` again.
            loginBtn.setOnClickListener(null);
        } else {
            // This is the offline view. The fingerprint, spinner and version are hidden, and the
            // refresh image and retry animation are shown.
            fingerPrint.setVisibility(View.INVISIBLE);
            fingerPrintFrame.setVisibility(View.INVISIBLE);
            fingerPrintText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar.clearAnimation();
            versionText.setVisibility(View.INVISIBLE);
            refresh_image.setVisibility(View.VISIBLE);
            retryAnimation.setVisibility(View.VISIBLE);


            // One listener is shared by the refresh image, animation and text; it restores the
            // spinner and calls performLogin again, which repeats the network check.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryAnimation.pauseAnimation();
                    retryAnimation.setVisibility(View.GONE);

                    isFirstForAnimatorListener = true;
                    refresh_image.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setAnimation(R.raw.cloud_loading);
                    if (!progressBar.isAnimating()) {
                        progressBar.playAnimation();
                    }
                    versionText.setVisibility(View.VISIBLE);
                    performLogin(false, false, false);
                }
            };
            refresh_image.setOnClickListener(listener);
            retryAnimation.setOnClickListener(listener);
            retryText.setOnClickListener(listener);

            retryAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    // The text fades in once, the first time the animation passes 40%. Example: at
                    // fraction 0.41 with the flag true, it fades and clears the flag, so later
                    // frames skip this.
                    if (animation.getAnimatedFraction() > (float) 0.4 && isFirstForAnimatorListener) {
                        Log.d("wwww", " tere and animation.getAnimatedFraction() = " + animation.getAnimatedFraction());
                        isFirstForAnimatorListener = false;
                        Utils.fadeInViewFaster(retryText, null);
                    } else {
                        if (refresh_image.getVisibility() != View.VISIBLE) {
                        }
                    }
                }
            });

            retryAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                    // The text is hidden when playback starts, so it appears only through the fade
                    // at 40%.
                    retryText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // After one full run, the animation loops only the 0.8–1.0 segment. Removing
                    // the animator listeners first keeps this end handler from restarting the
                    // loop; the update listener stays, but its flag is already false.
                    retryAnimation.removeAllAnimatorListeners();
                    retryAnimation.setMinAndMaxProgress((float) 0.8, (float) 1.0);
                    retryAnimation.loop(true);
                    retryAnimation.playAnimation();
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });
            // Resets the full range and turns looping off, because an earlier offline run may have
            // left the 0.8–1.0 loop set.
            retryAnimation.setMinAndMaxProgress((float) 0.0, (float) 1.0);
            retryAnimation.loop(false);
            retryAnimation.playAnimation();
        }
    }

    /**
     * Passed to Utils.fadeOutView, so it runs after the logo fades. It shows the fingerprint icon
     * and plays it, then starts the frame animation from the min progress fraction at speed 0.8
     * when the icon finishes.
     */
    OnAnimationEnded onAnimationEnded = new OnAnimationEnded() {
        @Override
        public void animationEnded() {
            fingerPrintText.setVisibility(View.VISIBLE);
            fingerPrint.setVisibility(View.VISIBLE);
            fingerPrint.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    fingerPrintFrame.setVisibility(View.VISIBLE);
                    fingerPrintFrame.setSpeed((float) 0.8);
                    // With base and pbase 1, getFraction returns the plain resource fraction,
                    // which is used directly as the Lottie progress.
                    fingerPrintFrame.setMinProgress(getResources().getFraction(R.fraction.fingerprint_frame_min_progress, 1, 1));
                    if (!fingerPrintFrame.isAnimating()) {
                        fingerPrintFrame.playAnimation();
                    }

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            });

            fingerPrint.playAnimation();
        }
    };

    /**
     * Called from onStart, after onCreate has bound the views. The icon's click triggers the
     * biometric prompt, and a success calls performLogin as a fingerprint login, which needs
     * stored tokens. Always returns true.
     */
    private boolean initFingerPrintAuthentication() {
        fingerPrint = findViewById(R.id.finger_print);
        fingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // IllegalArgumentException gives the generic fingerprint error;
                    // IncompatibilityException and NullPointerException both give the
                    // hardware-not-compatible message.
                    biometricDecryptionContractWrapper.trigger();
                } catch (IllegalArgumentException e) {
                    Utils.showCustomToast(getResources().getString(R.string.fingerprint_login_error), getApplicationContext(), SplashActivity.this);
                } catch (IncompatibilityException incompatibilityException) {
                    Utils.showCustomToast(getResources().getString(R.string.your_hardware_not_compatible_with_fingerpreint), getApplicationContext(), SplashActivity.this);
                } catch (NullPointerException nullPointerException) {
                    Utils.showCustomToast(getResources().getString(R.string.your_hardware_not_compatible_with_fingerpreint), getApplicationContext(), SplashActivity.this);

                }

            }
        });

        // A new wrapper is built on every onStart, replacing the one the icon's click handler
        // uses.
        biometricDecryptionContractWrapper = new BiometricDecryptionContractWrapper(SplashActivity.this);
        biometricDecryptionContractWrapper.setContract(new BiometricAuthenticationContract() {
            @Override
            public void onSucceeded() {
                performLogin(false, true, false);
            }

            @Override
            public void onFailed() {
                Utils.showCustomToast(getResources().getString(R.string.fingerprint_login_error), getApplicationContext(), SplashActivity.this);
            }

            @Override
            public void onError(int errorCode, @Nullable CharSequence errString) {

            }
        });
        biometricDecryptionContractWrapper.initBioPrompt();


        return true;
    }

    /**
     * Handles a null login response (wrong credentials toast) or an access token equal to "null"
     * (socket closed toast). Unlike the loginError case, activateLoginPage runs here whether or
     * not the logo is still visible.
     */
    private void goBackToFirstStateOfLoginPage(LoginResponse loginResponse) {

        loginError = true;
        scrollView.setVisibility(View.VISIBLE);
        if (zenbeTroImageView.getVisibility() == View.VISIBLE) {
            Utils.fadeOutView(zenbeTroImageView, onAnimationEnded);
        }
        activateLoginPage();

        Log.d("shirdalApp", "here45.1");
        if (loginResponse == null) {
            if (lang.equals("fa")) {
                Utils.showCustomToast(getResources().getString(R.string.wrong_user_pass), getApplicationContext(), SplashActivity.this);
            } else {
                Utils.showCustomToast(getResources().getString(R.string.wrong_user_pass), getApplicationContext(), SplashActivity.this);
            }
        } else if (loginResponse.getAccessToken().equalsIgnoreCase("null")) {
            if (lang.equals("fa")) {
                Utils.showCustomToast(getResources().getString(R.string.socket_closed), getApplicationContext(), SplashActivity.this);
            } else {
                Utils.showCustomToast(getResources().getString(R.string.socket_closed), getApplicationContext(), SplashActivity.this);
            }
        }
        //changing animation and resuming log in page .
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.clearAnimation();

        fingerPrint.setVisibility(View.VISIBLE);
        fingerPrintFrame.setVisibility(View.VISIBLE);
        loginBtn.setOnClickListener(SplashActivity.this);
        loginBtn.setBackground(ResourcesCompat.getDrawable(getResources(), lang.endsWith("fa") ? R.drawable.cornered2_g : R.drawable.cornered2_g_en, null));
        loginTextView.setTextColor(getResources().getColor(R.color.login_btn_text_color));
        arrow_image_in_login_btn.clearColorFilter();
        return;
    }

    private void showSelectLanguageDialogAndThenProceedToUi() {

        // Returns while the previous dialog is still visible, so repeated calls do not stack
        // dialogs.
        if (selectLanguageDialogFragment != null) {
            if (selectLanguageDialogFragment.isVisible()) {
                return;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        selectLanguageDialogFragment = SelectLanguageDialogFragment.newInstance();


        selectLanguageDialogFragment.setOnLanguageSelected(new SelectLanguageDialogFragment.OnLanguageSelected() {
            @Override
            public void languageSelected(String language) {
                // The chosen language is applied to this screen by rebuilding the UI; this method
                // does not save it to preferences.
                lang = language;
                proceedToUiAccordingToLanguage();
            }
        });
        selectLanguageDialogFragment.show(fm, "download_to_cloud");
    }

    /**
     * Binds every view, sets direction and input behaviour, fills in the version text, and then
     * chooses the start path. Running it again binds the views again and adds the text watcher
     * again.
     */
    private void proceedToUiAccordingToLanguage() {
        arrow_image_in_login_btn = findViewById(R.id.arrow_image_in_login_btn);
        setLayoutDirectionAccordingToLanguage();
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // SOFT_INPUT_ADJUST_PAN is set only on API 30 (R) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        loginTextView = findViewById(R.id.loginTextView);
        scrollView = findViewById(R.id.scrollView2);
        zenbeTroImageView = findViewById(R.id.zenbeTroImageView);
        // Made visible so that the fade-out paths below and the logo checks in performLogin have
        // something to act on.
        zenbeTroImageView.setVisibility(View.VISIBLE);
        mobileNumber = findViewById(R.id.mobileNumber);


        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // "09" becomes "+989" and "00" becomes "+", with the cursor moved to the end.
                // setText fires this watcher again, but the new text matches neither case, so it
                // does not loop.
                if (s.toString().equals("09")) {
                    mobileNumber.setText("+989");
                    mobileNumber.setSelection(mobileNumber.getText().length());
                } else if (s.toString().equals("00")) {
                    mobileNumber.setText("+");
                    mobileNumber.setSelection(mobileNumber.getText().length());
                }
            }
        });

        mobileNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The phone hint is shown only while the field has focus and is cleared when focus
                // leaves.
                if (hasFocus) {
                    mobileNumber.setHint(getResources().getString(R.string.phone_number_hint));
                } else {
                    mobileNumber.setHint("");
                }
            }
        });

        password = findViewById(R.id.password);
        mobileTextInputLayout = findViewById(R.id.mobileTextInputLayout);
        passTextInputLayout = findViewById(R.id.passTextInputLayout);

        if (lang.equals("fa")) {
            loginTextView.setText(R.string.login);
            mobileNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
            mobileNumber.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            password.setTextDirection(View.TEXT_DIRECTION_RTL);
            password.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            mobileTextInputLayout.setHint(R.string.mobile_number);
            passTextInputLayout.setHint(R.string.password);


        } else {
            loginTextView.setText(R.string.login);
            mobileNumber.setTextDirection(View.TEXT_DIRECTION_RTL);
            mobileNumber.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            password.setTextDirection(View.TEXT_DIRECTION_RTL);
            password.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            mobileTextInputLayout.setHint(R.string.mobile_number);
            passTextInputLayout.setHint(R.string.password);

        }
        mobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the default handling, so the keyboard still moves focus;
                // clicking the password field also requests autofill through the listener below.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    password.performClick();
                }
                return false;
            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reuses the login button's click path, including the empty-field check. It does
                // nothing while a login has the listener detached.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginBtn.performClick();
                }
                return false;
            }
        });

        mobileNumber.setAutofillHints(View.AUTOFILL_HINT_PHONE);
        password.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);

        mobileNumber.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        password.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);

        View.OnClickListener autofillClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap asks the system autofill service for suggestions; if there is no
                // AutofillManager, the tap does nothing extra.
                AutofillManager autofillManager = getApplicationContext().getSystemService(AutofillManager.class);
                if (autofillManager != null) {
                    autofillManager.requestAutofill(v);
                }
            }
        };

        mobileNumber.setOnClickListener(autofillClickListener);
        password.setOnClickListener(autofillClickListener);


        Log.d("lere", "AppCompatDelegate.getApplicationLocales() = " + AppCompatDelegate.getApplicationLocales());
        versionText = findViewById(R.id.textView9);
        // Reads the stored language again, not lang: any value except "en", including an empty
        // one, sends the version string through convertFA.
        if (!"en".equals(getSharedPreferences("appSharedPreferences", MODE_PRIVATE).getString("appLanguage", ""))) {
            String value = getResources().getString(R.string.version_of_app) + " : " + com.norbelor.stream.utils.Utils.convertFA("2.2.30");
            versionText.setText(value);
            Log.d("lere", "lere3");
        } else {
            String value = getResources().getString(R.string.version_of_app) + " : " + "2.2.30";
            versionText.setText(value);
            Log.d("lere", "lere4");


        }


        retryAnimation = findViewById(R.id.error_internet_connection);
        retryText = findViewById(R.id.retryText);
        refresh_image = findViewById(R.id.refresh_image);
        loginBtn = findViewById(R.id.loginBtn);
        fingerPrint = findViewById(R.id.finger_print);
        fingerPrintFrame = findViewById(R.id.fingerPrintFrame);
        fingerPrintText = findViewById(R.id.fingerprint_text);
        registerBtn = findViewById(R.id.registerBtn);
        if (lang.equals("fa")) {
            TextView registerTextView = findViewById(R.id.registerText);
            registerTextView.setText(R.string.register_plz);
        } else {
            TextView registerTextView = findViewById(R.id.registerText);
            registerTextView.setText(R.string.register_plz);
            ImageView imageView = findViewById(R.id.arrow_image_in_login_btn);
            // Mirrors the login arrow horizontally for left-to-right languages.
            imageView.setScaleX(-1);
        }
        progressBar = findViewById(R.id.progress);
        // The spinner's animation is loaded in advance, so the first display only needs
        // setVisibility.
        progressBar.setAnimation(R.raw.cloud_loading);

        loginBtn.setOnClickListener(this);

        // Registration opens the signup web page in the app that handles a view intent for it.
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://app.example/#/login?mode=signup"); // missing 'http://' will cause crashed

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });

        Log.d("shirdalApp3", "isUserOnceLoggedOut() = " + isUserOnceLoggedOut());

        // isUserOnceLoggedIn is always evaluated first, so the stored tokens are loaded even after
        // a logout; a fingerprint success then takes the token branch. The automatic login runs
        // only when a session is stored and the user has not logged out; the other cases fade the
        // logo and show the login form.
        if (isUserOnceLoggedIn() && !isUserOnceLoggedOut()) {
            //we should try to get camera and userspecs from previous accessToken
            scrollView.setVisibility(View.GONE);
            performLogin(false, false, false);

        } else if (isUserOnceLoggedOut()) {
            Log.d("shirdalApp3", "isUserOnceLoggedOut");
            Utils.fadeOutView(zenbeTroImageView, onAnimationEnded);
            activateLoginPage();
        } else {
            Utils.fadeOutView(zenbeTroImageView, onAnimationEnded);
            activateLoginPage();
        }


    }

    /**
     * Shows the not-verified dialog unless it is already visible. An exception from show, such as
     * one raised after the activity's state was saved, is printed and not rethrown.
     */
    public void showUserNotVerified() {

        if (userNotVerifiedDialogFragment != null) {
            if (userNotVerifiedDialogFragment.isVisible()) {
                return;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        userNotVerifiedDialogFragment = YouHaveNoCameraDialogFragment.newInstance(true);
        try {
            userNotVerifiedDialogFragment.show(fm, "download_to_cloud");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Runs the library's offline initial checks and returns their result.
     */
    private boolean initSecurityChecks() {
        InitialSecurityCheckWrapper initialSecurityCheckWrapper = new InitialSecurityCheckWrapper(this);
        return initialSecurityCheckWrapper.runInitialSecurityChecks();
    }


    /**
     * Callback for Utils.fadeOutView, implemented by the onAnimationEnded field.
     */
    public interface OnAnimationEnded {
        void animationEnded();
    }

}
