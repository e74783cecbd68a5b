/*
 * Robolectric tests that drive the splash and login screen end to end against a stub REST server
 * started for each test. They cover first-launch language setup, login with encrypted token
 * storage, automatic login through refresh, network-failure retry, fingerprint login, dialogs that
 * must survive recreation, language choice, links, back handling and logout. Most tests start the
 * screen with launch, act on its views, then wait on AppHost before asserting on toasts, started
 * intents, fragments or the shared preferences the screen writes. The controller field carries the
 * current screen between helpers, so launch, next and recreate always act on the latest activity.
 */
package ir.zenbetro.mobinio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.norbelor.security.SafeStoreProcedureWrapper;
import com.norbelor.security.loginauthenticationbiometricandkeystorecontract.contracts.BiometricAuthenticationContract;
import com.norbelor.security.utils.KeystoreWrapper;
import com.norbelor.stream.ContextKt;

import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.SelectLanguageDialogFragment;
import ir.zenbetro.mobinio.view.fragments.dialogfragment.YouHaveNoCameraDialogFragment;

import java.security.Key;
import java.security.KeyStore;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;
import stubs.rest.RestServer;

/**
 * Fixing the screen at 360x640 dp and xhdpi gives every test the same layout, so views such as the
 * login form are laid out the same way each time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {
    /**
     * Stub backend started fresh in setUp and shut down in tearDown; the retry test also stops and
     * restarts it mid-test.
     */
    private RestServer server;
    private Context context;
    /**
     * The same preference file the screen writes to, so tests can check stored values and plant
     * values such as a stale token time or the logout flag.
     */
    private SharedPreferences preferences;
    /**
     * Controller of the most recently launched screen; launch replaces it, and the recreate tests
     * read the new activity back through it.
     */
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        context = RuntimeEnvironment.getApplication();
        // Tests read and write "appSharedPreferences" directly, so this name must match the file
        // the app uses.
        preferences = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Launches the splash screen as a new start of the app would, after the previous screen was left. */
    private SplashActivity launch(Intent intent) throws Exception {
        // The previous screen is paused and stopped first, so only one splash is in the foreground
        // when the new one starts, as on a real relaunch.
        if (controller != null) {
            controller.pause().stop();
        }
        // setup() runs the activity through create, start and resume, so its views and startup
        // logic are live before the AppHost wait and the return.
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        AppHost.run(300);
        return controller.get();
    }

    private void type(SplashActivity splash, String user, String password) throws Exception {
        // key by key, as a user types: the form's watcher turns a leading "09" into "+989"
        for (char key : user.toCharArray()) ((TextView) splash.findViewById(R.id.mobileNumber)).append(String.valueOf(key));
        ((TextView) splash.findViewById(R.id.password)).setText(password);
        // The password is set in one call, because only the mobile number field rewrites its input
        // as it is typed.
        splash.findViewById(R.id.loginBtn).performClick();
        AppHost.run(300);
    }

    private Intent next(SplashActivity splash) throws Exception {
        // peekNextStartedActivity only looks at the queue, so polling it leaves the intent in
        // place; getNextStartedActivity below then takes it, and a second call to next waits for a
        // later intent. The assertion fails if nothing starts within 10000 ms.
        assertTrue(AppHost.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Logs in as the stub user whose account has cameras, so callers get the HomeActivity intent
     * and the stored encrypted tokens.
     */
    private Intent logIn() throws Exception {
        SplashActivity splash = launch(null);
        type(splash, "09120000001", "sara-pass-1");
        // Worked example of the watcher: "09120000001" becomes "+989120000001", because the
        // leading "09" is replaced by "+989" and "120000001" is kept.
        assertEquals("+989120000001", ((TextView) splash.findViewById(R.id.mobileNumber)).getText().toString());
        return next(splash);
    }

    private String string(int id) {
        return context.getString(id);
    }

    private boolean visible(SplashActivity splash, int id) {
        return splash.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstLaunchStoresFaAndShowsTheLoginForm() throws Exception {
        SplashActivity splash = launch(null);

        // On a first launch with no stored choice, "fa" is written to preferences and set as the
        // application locale.
        assertEquals("fa", preferences.getString("appLanguage", ""));
        assertEquals("fa", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(visible(splash, R.id.scrollView2));
        // The version label is the localized title, then " : ", then the version text.
        assertEquals(string(R.string.version_of_app) + " : ۲.۲.۳۰", ((TextView) splash.findViewById(R.id.textView9)).getText().toString());
    }

    @Test
    public void logInStoresEncryptedTokensAndOpensHomeWithTheCameras() throws Exception {
        Intent home = logIn();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Sara Karimi", JsonParser.parseString(home.getStringExtra("userSpecs")).getAsJsonObject()
                .getAsJsonObject("user").get("fullName").getAsString());
        assertEquals(3, JsonParser.parseString(home.getStringExtra("userCameras")).getAsJsonArray().size());
        // "encAT" holds the encrypted access token; decrypting it with a new wrapper shows that
        // the key is stored, not held by one instance.
        String stored = preferences.getString("encAT", "");
        String accessToken = new SafeStoreProcedureWrapper(context).decryptData(stored);
        // 36 characters of hex digits and dashes is the UUID shape, 32 hex digits plus 4 dashes;
        // the token is passed as the failure message.
        assertTrue(accessToken, accessToken.matches("[0-9a-f-]{36}"));
        // The stored value must differ from the plain token, showing that it was written
        // encrypted.
        assertNotEquals(accessToken, stored);
    }

    @Test
    public void emptyFieldShowsItsToast() throws Exception {
        SplashActivity splash = launch(null);
        // "sara" with an empty password hits the empty-field check, so the toast appears without
        // any server call.
        type(splash, "sara", "");

        assertEquals(string(R.string.please_enter_a_number_pass_not_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsWrongUserPass() throws Exception {
        SplashActivity splash = launch(null);
        type(splash, "sara", "wrong");

        assertTrue(AppHost.runUntil(() -> string(R.string.wrong_user_pass).equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong password must not start any screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void nextLaunchLogsInAutomaticallyThroughRefreshWhenTheTokenIsStale() throws Exception {
        logIn();
        String firstToken = preferences.getString("encAT", "");
        SafeStoreProcedureWrapper store = new SafeStoreProcedureWrapper(context);
        // One minute past the validity window: with a window of 10 minutes this gives 11 * 60_000
        // = 660_000 ms before now, so the next launch must treat the stored token as expired.
        long stale = System.currentTimeMillis() - (com.norbelor.stream.utils.Utils.MINUTES_FOR_VALIDITY + 1) * 60_000L;
        // The time is written encrypted through the same wrapper as the tokens, and commit writes
        // it at once, before the next launch reads it.
        preferences.edit().putString("ATTime", store.encryptData(String.valueOf(stale))).commit();

        Intent home = next(launch(null));

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, JsonParser.parseString(home.getStringExtra("userCameras")).getAsJsonArray().size());
        // A new access token after relaunch shows the login went through refresh and did not reuse
        // the first token.
        assertNotEquals(store.decryptData(firstToken), store.decryptData(preferences.getString("encAT", "")));
    }

    @Test
    public void tokensEncryptedAtOnceBeforeAnyKeyExistBothDecrypt() throws Exception {
        // Fifty rounds make it likely that at least one round has both threads create the missing
        // key at the same moment.
        for (int i = 0; i < 50; i++) {
            // Keys are removed each round, so both encryptions start with no key in the store.
            new SafeStoreProcedureWrapper(context).removeKeys();
            CyclicBarrier together = new CyclicBarrier(2);
            Callable<String> encrypt = () -> {
                // The barrier releases both threads together, so each encrypt call runs while the
                // key may still be missing.
                together.await();
                return new SafeStoreProcedureWrapper(context).encryptData("token-" + Thread.currentThread().getId());
            };
            ExecutorService threads = Executors.newFixedThreadPool(2);
            Future<String> first = threads.submit(encrypt);
            Future<String> second = threads.submit(encrypt);
            // Both ciphertexts must decrypt with a fresh wrapper; if each thread made its own key,
            // one result would no longer match the stored key.
            assertTrue(new SafeStoreProcedureWrapper(context).decryptData(first.get()).startsWith("token-"));
            assertTrue(new SafeStoreProcedureWrapper(context).decryptData(second.get()).startsWith("token-"));
            threads.shutdown();
        }
    }

    @Test
    public void keystoreWrapperInitMakesAKeyUnderItsAlias() throws Exception {
        new KeystoreWrapper().init(context, "wrapperKey");

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertTrue(keyStore.containsAlias("wrapperKey"));
    }

    @Test
    public void stoppedServerShowsRetryWhichWorksOnceTheServerIsBack() throws Exception {
        // Logging in first leaves tokens stored, so the next launch tries an automatic login that
        // fails while the server is down.
        logIn();
        server.shutdown();

        SplashActivity splash = launch(null);
        // The retry image and the connection error both become visible once the failed request is
        // handled.
        assertTrue(AppHost.runUntil(() -> visible(splash, R.id.refresh_image), 5000));
        assertTrue(visible(splash, R.id.error_internet_connection));

        // With the server back, a click on retry must complete the automatic login and open
        // HomeActivity.
        server.restart();
        splash.findViewById(R.id.refresh_image).performClick();
        Intent next = next(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fingerprintLogsInWithStoredTokensAfterLogout() throws Exception {
        logIn();
        // The logout flag makes the next launch show the login form, not log in automatically,
        // while the tokens stay stored for the fingerprint.
        preferences.edit().putBoolean("isOnceLoggedOut", true).commit();
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);

        SplashActivity splash = launch(null);
        assertTrue(visible(splash, R.id.scrollView2));
        splash.findViewById(R.id.finger_print).performClick();
        AppHost.run(300);
        // A successful prompt must let the stored tokens log in and open HomeActivity.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void fingerprintWithoutTokensAsksToLogInFirst() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // With no prior login there are no stored tokens, so even a successful fingerprint must
        // end in the log-in-first toast.
        SplashActivity splash = launch(null);
        splash.findViewById(R.id.finger_print).performClick();
        AppHost.run(300);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHost.run(300);

        assertEquals(string(R.string.login_with_an_account_first), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondFingerprintPromptKeepsTheKeyOfTheFirst() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        SplashActivity splash = launch(null);
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        splash.findViewById(R.id.finger_print).performClick();
        AppHost.run(300);
        // The key under "BiometricContractKeyName" is read after the first prompt opens, which is
        // when it must exist.
        Key first = keyStore.getKey("BiometricContractKeyName", null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppHost.run(300);

        splash.findViewById(R.id.finger_print).performClick();
        AppHost.run(300);
        assertNotNull(first);
        // Opening a second prompt must reuse the key, not make a new one under the same alias.
        assertEquals(first, keyStore.getKey("BiometricContractKeyName", null));
    }

    @Test
    public void fingerprintPromptCancelledByTheUserReachesTheContract() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        SplashActivity splash = launch(null);
        // AtomicInteger is a mutable holder the anonymous contract can write into and the test can
        // read afterward.
        AtomicInteger error = new AtomicInteger();
        // The test's contract replaces the screen's own, so the error code from the prompt is
        // caught directly.
        splash.biometricDecryptionContractWrapper.setContract(new BiometricAuthenticationContract() {
            public void onError(int errorCode, CharSequence errString) { error.set(errorCode); }
            public void onSucceeded() { }
            public void onFailed() { }
        });
        splash.findViewById(R.id.finger_print).performClick();
        AppHost.run(300);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(androidx.biometric.BiometricPrompt.ERROR_USER_CANCELED, "cancelled");
        AppHost.run(300);

        assertEquals(androidx.biometric.BiometricPrompt.ERROR_USER_CANCELED, error.get());
    }

    @Test
    public void unverifiedPhoneGetsTheNotVerifiedDialogWithItsLink() throws Exception {
        SplashActivity splash = launch(null);
        // The "reza" stub account has an unverified phone, so login shows the dialog tagged
        // "download_to_cloud".
        type(splash, "reza", "reza-pass-2");
        assertTrue(AppHost.runUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("download_to_cloud") != null, 5000));
        // The extra wait lets the dialog create its view before findViewById below.
        AppHost.run(300);

        View dialog = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("download_to_cloud")).getView();
        assertEquals(string(R.string.please_verify_your_phone), ((TextView) dialog.findViewById(R.id.noCamerasText)).getText().toString());
        dialog.findViewById(R.id.add_camera_portal).performClick();
        Intent link = next(splash);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The dialog's button opens the same website signup path as the register button.
        assertTrue(link.getDataString(), link.getDataString().endsWith("/#/login?mode=signup"));
    }

    @Test
    public void notVerifiedDialogKeepsItsFormWhenTheSystemRecreatesTheScreen() throws Exception {
        SplashActivity splash = launch(null);
        type(splash, "reza", "reza-pass-2");
        assertTrue(AppHost.runUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("download_to_cloud") != null, 5000));
        // recreate destroys and rebuilds the activity, restoring the dialog from the saved
        // fragment state.
        controller.recreate();
        AppHost.run(300);
        int shown = 0;
        // All fragments are scanned, not one tag, because the recreated screen may open its own
        // dialog beside the restored one; each must show the verify text.
        for (Fragment dialog : controller.get().getSupportFragmentManager().getFragments()) { // the restored one and any the new screen opens
            if (dialog instanceof YouHaveNoCameraDialogFragment) {
                assertEquals(string(R.string.please_verify_your_phone), ((TextView) dialog.getView().findViewById(R.id.noCamerasText)).getText().toString());
                shown++;
            }
        }
        // At least one dialog must remain after recreation.
        assertTrue(shown > 0);
    }

    /** The language picker, as SplashActivity shows it, on the login form. */
    private View languagePicker(SplashActivity splash) throws Exception {
        // The dialog is shown directly under the tag "language" so tests can find it again,
        // including after recreation.
        SelectLanguageDialogFragment.newInstance().show(splash.getSupportFragmentManager(), "language");
        AppHost.run(300);
        return ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("language")).getView();
    }

    @Test
    public void languageChosenAndConfirmedAtOnceIsStored() throws Exception {
        SplashActivity splash = launch(null);
        View picker = languagePicker(splash);
        // Clicking the radio button and OK with no wait between them checks that a choice made
        // just before confirming is still saved.
        picker.findViewById(R.id.radioButton_en).performClick();
        picker.findViewById(R.id.ok_button_lang).performClick();
        AppHost.run(500);
        assertEquals("en", preferences.getString("appLanguage", ""));
        // Confirming must dismiss the picker.
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("language"));
    }

    @Test
    public void languagePickerComesBackWhenTheSystemRecreatesTheScreen() throws Exception {
        languagePicker(launch(null));
        controller.recreate();
        AppHost.run(300);
        // The picker is looked up on the rebuilt activity, because the old view tree is gone after
        // recreate.
        View picker = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("language")).getView();
        picker.findViewById(R.id.radioButton_en).performClick();
        AppHost.run(300);
        picker.findViewById(R.id.ok_button_lang).performClick();
        AppHost.run(300);
        assertEquals("en", preferences.getString("appLanguage", ""));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("language"));
    }

    @Test
    public void signUpLinkOpensTheWebsite() throws Exception {
        SplashActivity splash = launch(null);
        splash.findViewById(R.id.registerBtn).performClick();

        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().endsWith("/#/login?mode=signup"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void streamHelperStartsAScreenOfTheAppWithItsExtras() throws Exception {
        SplashActivity splash = launch(null);
        // Java passes Kotlin's vararg of pairs as an array; the raw Pair array is why the
        // unchecked warning is suppressed.
        ContextKt.startActivity(splash, HomeActivity.class, new kotlin.Pair[]{new kotlin.Pair<>("userSpecs", "{}")});

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{}", started.getStringExtra("userSpecs"));
    }

    @Test
    public void backTwiceExits() throws Exception {
        SplashActivity splash = launch(null);
        // The first press only warns with a toast and leaves the screen open; the second finishes
        // it.
        splash.onBackPressed();
        assertEquals(string(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logOutFromTheSidePageReturnsToTheLoginForm() throws Exception {
        Intent intent = logIn();
        // The home page is marked as already seen before HomeActivity is built.
        preferences.edit().putBoolean("isFirstTimeOnHomePage", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        AppHost.run(1000);
        home.showHamburgerMenuPage();
        AppHost.run(500);
        // Logout is reached through the side page's profile fragment, which must be shown first by
        // showHamburgerMenuPage.
        home.getFragmentController().getHamburgerProfileFragment().view.findViewById(R.id.logout).performClick();

        // Logout must start the splash and finish HomeActivity.
        Intent splashIntent = shadowOf(home).getNextStartedActivity();
        assertTrue(home.isFinishing());
        assertTrue(preferences.getBoolean("isOnceLoggedOut", false));
        // The splash is launched with the intent that logout produced, as the app would start it.
        SplashActivity splash = launch(splashIntent);
        assertTrue(visible(splash, R.id.scrollView2));
        // The refresh token "encRT" is kept after logout, which is what lets the fingerprint login
        // work later.
        assertNotNull(preferences.getString("encRT", null));
        // With the logout flag set, the splash stays on the login form and starts no screen on its
        // own.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
