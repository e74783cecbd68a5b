/*
 * Holds app-wide constants as static fields: storage and extra keys, intent action names, request
 * codes, web and socket endpoints, animation delays and durations, swipe thresholds and limits for
 * the intro hints. The three portal endpoints are built by joining a path onto PORTAL_ADDRESS, so
 * changing that base moves them together. Two fields are not final, so any class can reassign them
 * at run time.
 */
package ir.zenbetro.mobinio.view.utils;

import ir.zenbetro.mobinio.R;

import java.util.Arrays;
import java.util.List;

public class Config {

    /**
     * Each key string is what stored or passed data is looked up by; editing the text leaves
     * anything saved under the old string unreachable.
     */
    public static final String USER_CAMERAS = "userCameras";
    public static final String USER_SPECS = "userSpecs";
    public static final String WORKSPACES_SPECS = "workspacesSpecs";
    public static final String AT_AT = "encAT";
    public static final String RT_RT = "encRT";
    public static final String LAST_ACTIVE_CAMERA_IDS = "lastActiveCameraIds";
    public static final String IS_ONCE_LOGGED_OUT = "isOnceLoggedOut";

    /**
     * Request codes; keeping them distinct (111 and 113 here) lets a result handler tell them
     * apart.
     */
    public static final int RESTART_THIS_ACTIVITY_CODE = 111;
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 113;

    public static final String PERFORMANCE_TAG = "performanceTag";

    public static final String CAMERA_LIST_ACTIVITY_EXTRA = "splashActivityExtraCameraList";
    public static final String USER_SPECS_ACTIVITY_EXTRA = "splashActivityExtraUserSpecs";

    /**
     * Not final, unlike most fields here, so any class may reassign it and later readers see the
     * new value.
     */
    public static String WORKSPACE_ID = "workspaceId";
    public static final String IS_INHERITING_SOCKET = "isInheritingSocket";

    public static final String APP_LANGUAGE = "appLanguage";

    public static final String LANGUAGE_FA = "fa";
    public static final String LANGUAGE_EN = "en";

    public static final String STOP_SERVICE = "stopService";
    public static final String RESTART_THIS_ACTIVITY = "restartThisActivity";

    /**
     * Also not final and can be reassigned at run time.
     */
    public static String STAGING_SERVER_FLAVOR = "stagingServer";

    /**
     * Limits of 3 and 1, paired by name with the counter keys that follow: one for the full-screen
     * download hint and one for the home-screen hint.
     */
    public static final int MAX_NUMBER_OF_3RD_TAB_INTRO_ASSOCIATED_WITH_FULLSCREEN = 3;
    public static final int MAX_NUMBER_OF_3RD_TAB_INTRO_ASSOCIATED_WITH_HOME_SCREEN = 1;
    public static final String NUMBER_OF_3RD_TAB_INTRO_FOR_DOWNLOAD_VIDEO_IN_FULL_SCREEN =
            "numberOf3rdTabIntroForDownloadVideoInFullScreen";

    public static final String NUMBER_OF_3RD_TAB_INTRO_FOR_DOWNLOAD_VIDEO_IN_HOME_SCREEN =
            "numberOf3rdTabIntroForDownloadVideoInHomeScreen";

    public static final String NUMBER_OF_3RD_TAB_INTRO_FOR_SAVE_SNAPSHOT =
            "numberOf3rdTabIntroForSaveSnapshot";

    /**
     * Distinct ids 0, 1 and 2, one per intro hint; reusing a value would make two hints
     * indistinguishable.
     */
    public static final int SAVE_SCREENSHOT_IN_FULLSCREEN_ID = 0;
    public static final int DOWNLOAD_VIDEO_IN_FULLSCREEN_ID = 1;
    public static final int DOWNLOAD_VIDEO_IN_HOME_SCREEN_ID = 2;

    public static final long DELAY_FOR_NEW_CLOUD_FILE_PREPARATION = 2000;

    public static final String TAGSHRDL = "shirdalApp";

    public static final String TAGSHRDL2 = "shirdalApp2";
    public static final String TAGSHRDL3 = "shirdalApp3";
    public static final String TAGSHRDL4 = "shirdalApp4";
    public static final String TAGSHRDL5 = "shirdalApp5";
    public static final String TAGSHRDL6 = "shirdalApp6";
    public static final String TAGSHRDL7 = "shirdalApp7";

    public static final int FADE_OUT_DURATION_FASTER = 500;

    //preferences
    public static final String App_SHARED_REFERENCES = "appSharedPreferences";
    public static final String LAST_PATTERN = "lastPattern";
    public static final String IS_RECORDING = "isRecording";

    public static final String IS_FIRST_TIME_ON_CLOUD_TAB = "isFirstTimeOnCloudTab";
    public static final String IS_FIRST_TIME_ON_HOME_PAGE = "isFirstTimeOnHomePage";
    public static final String IS_FIRST_TIME_ON_SETTING_SCROLL = "isFirstTimeOnSettingScroll";
    public static final String IS_FIRST_TIME_ON_FULL_SCREEN = "isFirstTimeOnFullScreenPage";
    public static final long DELAY_FOR_WALK_THROUGH = 600;

    //webview
    public static final String MY_WEBSITE_URL = "https://app.videoportal.example/api/v1/";
    public static final String PORTAL_ADDRESS = "https://app.videoportal.example";


    public static final String AUTH_ADDRESS = PORTAL_ADDRESS + "/api/u-crm/auth/";
    /**
     * The login and purchase addresses put their route after '#', a fragment the browser keeps on
     * the client, so for them only the portal root reaches the server.
     */
    public static final String LOGIN_ADDRESS = PORTAL_ADDRESS + "/#/login?mode=signup";
    public static final String CAMERA_PURCHASE_ADDRESS = PORTAL_ADDRESS + "/#/profile/subscriptions";
    /**
     * Not derived from PORTAL_ADDRESS, so it stays fixed when the portal base changes. The same
     * holds for STREAMING_SOCKET, whose wss scheme means a WebSocket over TLS.
     */
    public static final String STORE_ADDRESS_CAFE_BAZAAR = "https://cafebazaar.ir/app/ir.zenbetro.mobinio";

    public static final String STREAMING_SOCKET = "wss://stream.videoportal.example";

    public static final String LOGIN_ERROR = "loginError";

    public static final String LOGIN_SAFE = "safeMode";
    public static final String SLIDER_ISSUE = "sliderIssue";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";

    public static final int SNAPSHOT = 0;

    //shared view between full screen view and view pager
    public static final String FULL_SCREEN_VIEW_WITH_ALL_FRAGMENTS_TRANSITION_NAME = "FullScreenViewWithAllFragments";

    /**
     * A horizontal swipe must cover 225 units before it counts, while a downward swipe needs only
     * 15, so sideways motion is far harder to trigger.
     */
    public static final int MIN_DISTANCE_FOR_SWIPE_LEFT_OR_RIGHT_INTO_ACTION = 225;
    public static final int MIN_DISTANCE_FOR_SWIPE_DOWN_INTO_ACTION = 15;
    public static final long DELAY_FOR_RIPPLE = 150;

    public static final String SOCKET_CLOSED = "socketClosed";
    public static final String TRY_AGAIN_LATER = "tryAgainLater";

    //list of output video formats
    public static final List<String> OUTPUT_VIDEO_FORMATS = Arrays.asList("MKV", "MP4", "AVI");


    //onBoarding
    public static final int WALK_THROUGH_BACKGROUND_COLOR = R.color.walkthroughBackground;
    public static final long DELAY_FOR_THIRD_TAB_SCROLLBAR_INTRO = 600;

    //fadeOut
    public static final int FADE_OUT_DURATION = 1000;
    public static final long SPLASH_FADEOUT_DURATION = 2000;
    public static final long DELAY_FOR_YELLOW_BACKGROUND_FADING_OUT = 500;


    //workspace select
    public static final String ASK_ABOUT_WORKSPACE = "askAboutWorkspace";

    public static final String CCTVs_IN_FIRST_TAB = "cctvsInFirstTab";


    //time drop list
    public static final int NUMBER_OF_TIME_BOXES_IN_TIME_SLIDE = 3;
    public static final int SECONDS_PLAYBACK_STARTS_AFTER = 0;

    /**
     * Alias under which FingerPrintCryptoImp creates and fetches its keystore key; changing it
     * points later lookups at a different key.
     */
    public static final String KEY_NAME = "keyName";
    /**
     * API 23 is the level that introduced FingerprintManager and KeyGenParameterSpec, both used by
     * the fingerprint helpers.
     */
    public static final int MIN_SDK_FOR_NEW_BIOMETRIC_AUTHENTICATION = 23;
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "actionStopForegroundService";
    public static final String ACTION_START_FOREGROUND_SERVICE = "actionStartForegroundService";
    public static final String EXTRA_LOGOUT_INTENT = "extraLogoutIntent";

    public static final String CAMERA_NAME = "cameraName";
    public static final String CAMERA_ID = "cameraId";
    /**
     * Upper bound of 256 characters for the note input.
     */
    public static final int NOTE_EDITTEXT_MAX_CHARACTERS = 256;
    public static final String AT_TIME = "ATTime";
}
