/*
 * Talks to the app's login, camera, storage and workspace web services through Retrofit calls that
 * return raw strings; each public method queues a request and hands the result to a listener field
 * the caller set beforehand. Login and refresh keep the tokens and their save time encrypted in
 * shared preferences, and most requests check that time first. When the token is too old, or the
 * server answers unauthorized, the request installs a one-time refresh listener that repeats it
 * after refreshBothTokens. Loading the cameras falls back to workspace lookup and switching. All
 * calls share apiInterface, the refresh listener slot and workSpaceId.
 */
package ir.zenbetro.mobinio.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norbelor.security.SafeStoreProcedureWrapper;
import com.norbelor.stream.SerialDate;
import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.utils.model.camerasettingupdate.CameraSettingUpdate;
import com.norbelor.stream.utils.model.export.ExportRequest;
import com.norbelor.stream.utils.model.note.NoteRequest;
import com.norbelor.stream.utils.model.restresponsepojo.archivemap.ArchiveMapRestResponse;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AuthCurrentResponse;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrentuserwithfourunderlinestwotwo.AuthAlternativeResponse;
import com.norbelor.stream.utils.model.restresponsepojo.login.LoginRequest;
import com.norbelor.stream.utils.model.restresponsepojo.login.LoginResponse;
import com.norbelor.stream.utils.model.restresponsepojo.refreshtokenakadevice.BothTokens;
import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponse;
import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponseItem;
import com.norbelor.stream.utils.model.restresponsepojo.usercamera.UserCameraResponseItem;
import com.norbelor.stream.utils.model.restresponsepojo.useridworkspacealternative.UserIdWorkspaceAltermativeResponseItem;
import com.norbelor.stream.utils.model.restresponsepojo.userspecsalternative.UserCamerasAlternativeResponseItem;
import com.norbelor.stream.utils.retrofit.APIClient;
import com.norbelor.stream.utils.retrofit.APIInterface;

import io.sentry.Sentry;

import ir.zenbetro.mobinio.BuildConfig;
import ir.zenbetro.mobinio.R;
import ir.zenbetro.mobinio.view.HomeActivity;
import ir.zenbetro.mobinio.view.SplashActivity;
import ir.zenbetro.mobinio.view.fragments.HomeFragment;
import ir.zenbetro.mobinio.view.utils.Config;
import ir.zenbetro.mobinio.view.utils.Utils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.norbelor.stream.utils.Utils.MINUTES_FOR_VALIDITY;
import static com.norbelor.stream.utils.Utils.REQUEST_HEADER;

/**
 * One instance holds the session for a Context. Its listener fields must be set before the
 * matching request is made, because most callbacks call them without a null check.
 */
public class OurRest {
    /**
     * Plain-text copies of the tokens. prepareAccessAndRefToken fills them from encrypted
     * preferences, and login and refresh replace them. Every request sends accessToken as a Bearer
     * header, and refreshBothTokens also sends both tokens in its body.
     */
    public String accessToken;
    public String refreshToken;
    /**
     * Set by loginWithUserNameAndPassword, which builds the login body from them, and cleared by
     * stopOurRest.
     */
    public String user;
    public String pass;
    private Context mContext;
    public boolean isAuthenticated = false;
    /**
     * Parsed answer of the current-user request in getCamerasAndSpecsOfUser; cleared by
     * stopOurRest.
     */
    public AuthCurrentResponse userSpecs;
    /**
     * Raw JSON of the last workspace list, written by getWorkspaceName and getWorkspaceList. Once
     * it is set, getWorkspaceName answers from it without a network call.
     */
    public String workspaceResponse;
    String sortedCameraListString;

    PublicKey publicKey = null;
    KeyPair keyPair = null;
    private KeyPair ourKeyPair;
    private final Object mLock = new Object();
    private final int NOTIFICATION_ID = 1;


    /**
     * apiInterface is recreated from apiClient at the start of each request and set to null after
     * some answers, so it is only a scratch reference; each queued call keeps its own reference
     * and is not affected.
     */
    APIClient apiClient = new APIClient();
    APIInterface apiInterface;
    public OnVideoViewTokenReceived onVideoViewTokenReceived;
    public OnArchiveMapReceived onArchiveMapReceived;
    private OnStorageListReceived onStorageListReceived;
    public OnSwitchWorkSpace onSwitchWorkSpace;
    private OnUpdateNoteSuccessful onUpdateNoteSuccessful;
    public OnTokensReceived onTokensReceived;

    /**
     * Last call of each kind, reassigned by every new request of that kind. stopOurRest cancels
     * six of them, and some are set to null after a handled answer.
     */
    Call<String> callLoginResponse;
    Call<String> callgetTokenOfACamera;
    Call<String> callArchiveMapRestResponse;
    Call<String> callVideoSaveInCloudRequest;
    Call<String> callSnapshotResponse;
    Call<String> callNoteUpdate;
    Call<String> callMediaDelete;
    Call<String> callCameraAttributesResponse;
    Call<String> callCameraInternetAttributesResponse;
    Call<String> callRefreshBothTokens;
    Call<String> callUserSpecs;
    Call<String> callUserCameras;
    Call<String> callUpdateCameraSetting;
    Call<String> callCameraManufacturersResponse;
    Call<String> callCameraAdvancedStatus;
    Call<String> callCurrentUser;
    Call<String> callDownloadMediaLink;
    Call<String> callCurrentWorkspace;
    Call<String> callSwitchWorkPlace;

    /**
     * Login result: the parsed tokens on success, null when the server rejects the credentials,
     * and a LoginResponse built from the string "null" when the request fails to reach the server.
     */
    public interface OnTokensReceived {
        void tokensReceived(LoginResponse tokens);
    }

    /**
     * token is the raw response body, which is null on an error status; "videoSocketClosedError"
     * marks a request that failed to connect.
     */
    public interface OnVideoViewTokenReceived {
        void videoViewTokenReceived(String token, String cameraId);
    }

    /**
     * Receives the archive map, or null when the request or the refresh it needed failed.
     */
    public interface OnArchiveMapReceived {
        void archiveMapReceived(double[][] archiveMap);
    }

    /**
     * Receives the storage items of all cameras of one request in a single list, or an empty list
     * when the camera list was empty.
     */
    public interface OnStorageListReceived {
        void storageListReceived(List<StorageListAlternativeResponseItem> storageListAlternativeResponse);
    }

    /**
     * In switchWorkspace it runs after the switch request returns any status other than 403.
     */
    public interface OnSwitchWorkSpace {
        void switchWorkspace();
    }

    /**
     * Called after a note update gets any answer except 403.
     */
    public interface OnUpdateNoteSuccessful {
        void updateNoteSuccessful();
    }

    /**
     * Gets the new tokens, or null when the refresh request fails to reach the server. On 401,
     * 403, or an answer that cannot be parsed or stored, the user is logged out instead.
     */
    public interface OnRefreshTokensReceived {
        void refreshTokensReceived(BothTokens bothTokens);
    }

    /**
     * Array shapes: one element, "socketClosed", on failure; two elements, the profile JSON and
     * then the cameras JSON; three elements, the profile JSON, the marker "askAboutWorkspace" and
     * the workspace list JSON. In the switch paths the first element can be null.
     */
    public interface OnUserCamerasReceived {
        void userCamerasReceived(String[] userSpecsAndCameras);
    }

    public interface OnUserSpecsAndCameraListReceived {
        void userSpecsAndCameraListReceived(String userCamerasAndSpecs);
    }

    /**
     * Raw manufacturers JSON, or "socketClosed" when the request or a needed refresh failed.
     */
    public interface OnManufacturersReceived {
        void manufacturersReceived(String listOfManufacturers);
    }

    /**
     * Raw connection settings JSON of one camera; null when the request fails to connect.
     */
    public interface OnAttributesReceived {
        void attributesReceived(String attributes);
    }

    public interface OnAdvancedStatusReceived {
        void advancedStatusReceived(String advancedStatus);
    }

    public interface OnNoteUpdate {
        void noteUpdated(String note);
    }



    /**
     * Single shared slot. Each method that needs a refresh overwrites it just before calling
     * refreshBothTokens. When two requests need a refresh at once, only the listener set last
     * runs, and only its request is repeated.
     */
    OnRefreshTokensReceived onRefreshTokensReceived;
    public OnUserCamerasReceived onUserCamerasReceived;
    private OnManufacturersReceived onManufacturersReceived;
    private OnAttributesReceived onAttributesReceived;
    private OnAdvancedStatusReceived onAdvancedStatusReceived;
    OnNoteUpdate onNoteUpdate;

    /**
     * True from sending a refresh until its answer or failure arrives. While it is set,
     * refreshBothTokens returns at once, so the pending refresh serves later callers through
     * whichever listener is in the shared slot when it answers.
     */
    public volatile boolean isRefreshingTokenInProcess = false;

    private final boolean isSocketDisconnected = true;
    private long time = 5000;
    private boolean isManualLogin = false;

    /**
     * Loads the saved tokens. When none can be loaded and the home screen exists, it logs out
     * through HomeFragment and ignores any error from that. It then sets the base URL on APIClient
     * for all later requests.
     */
    public OurRest(Context context) {

        Log.d("thisone3", "isAltVariant?" + "false BuildConfig.VARIANT_TYPE = vendorServer");

        mContext = context;
        isStopped = false;
        if (!prepareAccessAndRefToken()) {
            if(HomeFragment.context != null){
                try {
                    HomeFragment.logOutUser(null);
                } catch (Exception ignore) {
                }
            }
        }
        APIClient.setMyWebsiteUrl(BuildConfig.API_ADDRESS);
    }

    /**
     * Sends the credentials, with a fixed "safeMode" value, to the auth service. On success the
     * tokens are kept in memory and stored encrypted together with the current time, which later
     * marks their age.
     */
    public void loginWithUserNameAndPassword(String user, String password) {
        isManualLogin = true;
        Log.d("ourRest", "loginWithUserNameAndPassword");
        this.user = user;
        pass = password;
        isServiceStopped = false;
        apiInterface = apiClient.getClient().create(APIInterface.class);
        // AUTH_ADDRESS is joined directly with "login" and, elsewhere, with "current" and
        // "refresh", so it has to end with a slash for these to be separate path segments.
        callLoginResponse = apiInterface.loginUser(BuildConfig.AUTH_ADDRESS + "login", REQUEST_HEADER, new LoginRequest("safeMode", pass, user));
        callLoginResponse.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("ourRest", "response.errorBody(): " + response.errorBody() + " response.raw()" + response.raw());

                // if forbidded:
                if (response.code() == 403) {
                    // A 403 shows a toast and returns without calling the listener, so the caller
                    // gets no result for it.
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Test for a rejected login: the body is null, which Retrofit gives for any
                // non-2xx status, or it contains "error" in any case or "Unauthorized". Any of
                // these reports null to the listener. Example: a 401 has a null body and ends
                // here.
                if (response.body() == null || response.body().toLowerCase().contains("error") || response.body().contains("Error") || response.body().contains("Unauthorized")) {
                    onTokensReceived.tokensReceived(null);
                    return;
                }


                // When no alias is stored yet, the first 16 characters of a random UUID are saved,
                // for example "1b4e28ba-2fa1-11": eight hex digits, a hyphen, four hex digits, a
                // hyphen and two hex digits.
                if(mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("alias", "") == ""){
                    Utils.saveStringInSharedPref("alias", UUID.randomUUID().toString().substring(0, 16), mContext);
                }
                // Only bodies that passed the test above are parsed here. The token fields are
                // replaced before the encrypted copies are written.
                LoginResponse loginResponse = new Gson().fromJson(response.body(), LoginResponse.class);
                refreshToken = loginResponse.getRefreshToken();
                accessToken = loginResponse.getAccessToken();

                try {
                    // The access token, the refresh token and the save time in milliseconds are
                    // each encrypted and stored under encAT, encRT and ATTime. If any step throws,
                    // the exception is reported and logged, the listener is not called, and the
                    // in-memory tokens stay replaced.
                    SafeStoreProcedureWrapper safeStoreProcedureWrapper = new SafeStoreProcedureWrapper(mContext);
                    Utils.saveStringInSharedPref("encRT", safeStoreProcedureWrapper.encryptData(refreshToken), mContext);
                    Utils.saveStringInSharedPref("encAT", safeStoreProcedureWrapper.encryptData(accessToken), mContext);
                    Utils.saveStringInSharedPref("ATTime", safeStoreProcedureWrapper.encryptData(String.valueOf(System.currentTimeMillis())), mContext);

                    Log.d("streamApp", "here46, tokens received");
                    onTokensReceived.tokensReceived(loginResponse);
                    // The call and interface references are cleared only on this success path.
                    callLoginResponse = null;
                    apiInterface = null;

                } catch (Exception e) {
                    Sentry.captureException(e);
                    Log.d("streamApp7", "error in saving in Keystore");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("retroerror", String.valueOf(t.getMessage()));
                // A network failure is reported as a LoginResponse built from "null". This differs
                // from the plain null sent for a rejected login.
                onTokensReceived.tokensReceived(new LoginResponse("null"));
            }
        });
    }

    /**
     * Loads the current user's profile and then the user's cameras, in that order, and passes both
     * bodies to onUserCamerasReceived. A token that is too old by the local clock, a 401, or an
     * unauthorized error body leads to refreshBothTokens and a full repeat of this method.
     */
    public void getCamerasAndSpecsOfUser() {
        Log.d("ourRest", "getCamerasAndSpecsOfUser");
        if (checkIfAccessTokenIsValidTimeWise()) {
            apiInterface = apiClient.getClient().create(APIInterface.class);
            callUserSpecs = apiInterface.getSpecsOfUser(BuildConfig.AUTH_ADDRESS + "current", REQUEST_HEADER, "Bearer " + accessToken);
            callUserSpecs.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.d("ourRest2", " response.raw()" + response.raw());

                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A 401, or an error body containing "unauthorized", installs a listener that
                    // repeats this whole method once new tokens arrive. If the refresh fails to
                    // connect, the listener gets null and the chain ends without telling
                    // onUserCamerasReceived.
                    if (response.code() == 401 || isResponseContainingError(response)) {
                        onRefreshTokensReceived = new OnRefreshTokensReceived() {
                            @Override
                            public void refreshTokensReceived(BothTokens tokens) {
                                if (tokens == null) {
                                    return;
                                }
                                getCamerasAndSpecsOfUser();
                            }
                        };
                        refreshBothTokens();
                        return;
                    }

                    if (response.body() != null) {
                        Log.d("TTRY44", response.body());
                    } else {
                        Log.d("TTRY", " " + response.body());
                    }

                    // userSpecs is replaced even when the body is null; Gson then returns null.
                    AuthCurrentResponse userSpecsResponse = new Gson().fromJson(response.body(), AuthCurrentResponse.class);
                    userSpecs = userSpecsResponse;

                    try {
                        // workSpaceId keeps its earlier value, -12 at first, when the body is null
                        // or has no numeric workspaceId. The camera request's 401 branch reads it.
                        workSpaceId = new JSONObject(response.body()).getInt("workspaceId");
                    } catch (Exception ignored){

                    }

                    // The camera request is sent with the same token and no new age check.
                    apiInterface = apiClient.getClient().create(APIInterface.class);
                    callUserCameras = apiInterface.getCamerasOfUser(REQUEST_HEADER, "Bearer " + accessToken);
                    callUserCameras.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response2) {
                            // A 401 with a known workspace (neither -12 nor 0) is treated as an
                            // expired token; with no known workspace it starts workspace selection
                            // instead. Example: workSpaceId -12, left by a profile without
                            // workspaceId, goes to getWorkSpacesAndAssignToANetwork.
                            if (response2.code() == 401) {
                                Log.d("newwt", "workspaceId = " + workSpaceId);
                                if(workSpaceId != -12 && workSpaceId != 0){
                                    onRefreshTokensReceived = new OnRefreshTokensReceived() {
                                        @Override
                                        public void refreshTokensReceived(BothTokens tokens) {
                                            if (tokens == null) {
                                                return;
                                            }
                                            getCamerasAndSpecsOfUser();
                                        }
                                    };
                                    refreshBothTokens();
                                }else {
                                    getWorkSpacesAndAssignToANetwork();
                                }

                            } else if (response2.code() == 400) {
                                // A 400 also starts workspace selection, without a refresh.
                                getWorkSpacesAndAssignToANetwork();
                            } else if (response2.code() == 403) {
                                Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                            } else {
                                Log.d("TTRY", "2:" + response2.body());
                                List<UserCameraResponseItem> userCameras = new Gson().fromJson(response2.body(), new TypeToken<ArrayList<UserCameraResponseItem>>() {
                                }.getType());
                                // Every other status, server errors included, delivers the two
                                // bodies. response2.body() is null for a non-2xx status, so the
                                // listener then sees a null second element.
                                onUserCamerasReceived.userCamerasReceived(new String[]{response.body(), response2.body()});
                                callUserSpecs = null;
                            }
                        }


                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            onUserCamerasReceived.userCamerasReceived(new String[]{"socketClosed"});
                        }
                    });
                    // Cleared as soon as the camera request is queued, not when its answer
                    // arrives.
                    callUserSpecs = null;
                    apiInterface = null;

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // A failure of the first request reports the single "socketClosed"
                        // element. Exceptions from the listener, including a missing listener, are
                        // ignored here; the camera request's failure path has no such try block.
                        onUserCamerasReceived.userCamerasReceived(new String[]{"socketClosed"});

                    } catch (Exception ignored) {

                    }
                    Log.d("ourRest2", "t: " + t);
                }
            });
        } else {
            // Token too old locally: refresh first. A null result reports "socketClosed";
            // otherwise the method runs again and checks the new save time.
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        onUserCamerasReceived.userCamerasReceived(new String[]{"socketClosed"});
                        return;
                    }
                    getCamerasAndSpecsOfUser();
                }
            };
            refreshBothTokens();
        }
    }

    /**
     * Requests the stream token for one camera from camera/{id}/stream. Unlike most requests it
     * skips the local age check and has no refresh path, so a rejected token reaches the listener
     * as a null body.
     */
    public void getTokenOfACamera(String cameraId) {
        Log.d("ourRest", "getTokenOfACamera");
        apiInterface = apiClient.getClient().create(APIInterface.class);
        apiClient.setIsResponseString(true);
        callgetTokenOfACamera = apiInterface.getTokenOfACamera(REQUEST_HEADER, BuildConfig.API_ADDRESS + "camera/" + cameraId + "/stream", "Bearer " + accessToken);
        callgetTokenOfACamera.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                String s = response.body();

                // if forbidded:
                if (response.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // The call references are cleared only if the listener returns normally; its
                    // exceptions are ignored.
                    onVideoViewTokenReceived.videoViewTokenReceived(s, cameraId);

                    callgetTokenOfACamera = null;
                    apiInterface = null;
                } catch (Exception ignored){
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                onVideoViewTokenReceived.videoViewTokenReceived("videoSocketClosedError", cameraId);

            }
        });
    }

    String data;
    String CameraToken;
    String requestId;


    /**
     * Sends the current access token as the Bearer header and both tokens in the body to the auth
     * service's refresh path. The answer replaces both tokens in memory and in encrypted storage
     * with a new save time, which resets the age check.
     */
    public void refreshBothTokens() {
        // Only one refresh runs at a time. A call made while one is pending sends nothing and
        // relies on the pending answer reaching the shared listener.
        if (isRefreshingTokenInProcess) {
            return;
        }
        Log.d("ourRest", "refreshBothTokens");
        Log.d("ourRest", "refreshBothTokens");
        apiInterface = apiClient.getClient().create(APIInterface.class);
        callRefreshBothTokens = apiInterface.refreshBothTokens(BuildConfig.AUTH_ADDRESS + "refresh", "Bearer " + accessToken, REQUEST_HEADER, "application/json", new BothTokens(accessToken, refreshToken));
        // The flag is raised after the call is built and before it is queued. Both callbacks lower
        // it first, so a refresh started from the listener below is not blocked.
        isRefreshingTokenInProcess = true;
        callRefreshBothTokens.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                isRefreshingTokenInProcess = false;

                Log.d("ourRest", "response.errorBody(): " + response.errorBody() + " response.raw()" + response.raw());
                Log.d("ourRest2", " response.raw()" + response.raw());
                // A 401 means the refresh was refused. The user is logged out and no listener
                // runs, so the waiting request is never repeated.
                if (response.code() == 401) {
                    Log.d("streamApp5", "is logging out and the result of refreshBothTokn() is: " + response.body());
                    logOutUser();
                    return;
                }
                if (response.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    logOutUser();
                    return;
                }

                // Any exception here logs the user out: a null body from another error status, a
                // keystore failure, or an exception thrown by the listener itself.
                try {
                    Log.d("ourRest", "alias here = " + mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("alias", ""));
                    BothTokens tokens = new Gson().fromJson(response.body(), BothTokens.class);
                    refreshToken = tokens.getRefreshToken();
                    accessToken = tokens.getAccessToken();
                    SafeStoreProcedureWrapper safeStoreProcedureWrapper = new SafeStoreProcedureWrapper(mContext);
                    Utils.saveStringInSharedPref("encRT", safeStoreProcedureWrapper.encryptData(refreshToken), mContext);
                    Utils.saveStringInSharedPref("encAT", safeStoreProcedureWrapper.encryptData(accessToken), mContext);
                    Utils.saveStringInSharedPref("ATTime", safeStoreProcedureWrapper.encryptData(String.valueOf(System.currentTimeMillis())), mContext);

                    // Storage is written before the listener runs, so a request it repeats reads
                    // the fresh ATTime.
                    onRefreshTokensReceived.refreshTokensReceived(tokens);

                    callRefreshBothTokens = null;
                    apiInterface = null;

                } catch (Exception e) {
                    e.printStackTrace();
                    logOutUser();

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isRefreshingTokenInProcess = false;
                Log.d("ourRest2", "t: " + t);
                try {
                    // A connection failure sends null and leaves the stored tokens unchanged. The
                    // listener decides whether to report it, and its exceptions are ignored.
                    onRefreshTokensReceived.refreshTokensReceived(null);
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests camera/{id}/archive-map after the local age check and passes the parsed double[][]
     * to onArchiveMapReceived. It refreshes and repeats when the error body says unauthorized.
     */
    public void getCameraArchiveMap(String cameraId) {
        Log.d("ourRest", "getCameraArchiveMap");
        if (checkIfAccessTokenIsValidTimeWise()) {
            apiInterface = apiClient.getClient().create(APIInterface.class);
            callArchiveMapRestResponse = apiInterface.getCameraArchiveMap(REQUEST_HEADER, BuildConfig.API_ADDRESS + "camera/" + cameraId + "/archive-map", "Bearer " + accessToken);
            callArchiveMapRestResponse.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // parse the response code
                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only an error body containing "unauthorized" triggers a refresh here; a 401
                    // without that text goes to the parsing branch.
                    if (isResponseContainingError(response)) {
                        onRefreshTokensReceived = new OnRefreshTokensReceived() {
                            @Override
                            public void refreshTokensReceived(BothTokens tokens) {
                                if (tokens == null ) {
                                    onArchiveMapReceived.archiveMapReceived(null);
                                    return;
                                }
                                getCameraArchiveMap(cameraId);
                            }
                        };
                        refreshBothTokens();

                    } else {
                        // For other error statuses the body is null, so Gson returns null and the
                        // getArchiveMap call throws inside the try. The listener is then not
                        // called at all.
                        ArchiveMapRestResponse archiveMapRestResponse =
                                new Gson().fromJson(response.body(), ArchiveMapRestResponse.class);
                        try {
                            onArchiveMapReceived.archiveMapReceived(archiveMapRestResponse.getArchiveMap());
                        } catch (Exception ignored){

                        }

                        callArchiveMapRestResponse = null;
                        apiInterface = null;

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A connection failure sends null, as a failed refresh does.
                    onArchiveMapReceived.archiveMapReceived(null);
                    Log.d("ErrorgetArchive", String.valueOf(t.getMessage()));
                }
            });
        } else {
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        onArchiveMapReceived.archiveMapReceived(null);
                        return;
                    }
                    getCameraArchiveMap(cameraId);
                }
            };
            refreshBothTokens();
        }
    }

    /**
     * Asks the server to export a recorded span. The request carries the length in whole minutes,
     * the camera id as an int and the start time in UTC. Nothing is reported back except a toast
     * on 403.
     */
    public void sendVideoSaveInCloudRequest(String cameraId, Calendar startDate, Calendar endDate, String videoFormat) {
        Log.d("ourRest", "sendVideoSaveInCloudRequest: startdate = " + SerialDate.myFormat.format(startDate.getTime()) + " , enddate = " + SerialDate.myFormat.format(endDate.getTime()));
        if (checkIfAccessTokenIsValidTimeWise()) {
            // Whole minutes between the two times, truncated. Example: 10:00:00 to 10:45:30 is
            // 2,730,000 ms, and dividing by 60,000 gives 45.
            int duration = (int) ((endDate.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60));
            // "HH" prints hours from 00 to 23, and the milliseconds and 'Z' are literal text. The
            // formatter is set to UTC, so the 'Z' matches the printed time.
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);

            myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // cameraId must be a decimal integer string, or parseInt throws NumberFormatException
            // before any request is sent.
            ExportRequest exportRequest = new ExportRequest(duration, Integer.parseInt(cameraId), myFormat.format(startDate.getTime()));
            Log.d("ourRest", "sendVideoSaveInCloudRequest: startdate = " + myFormat.format(startDate.getTime()) + " , enddate = " + myFormat.format(endDate.getTime()));
            apiInterface = apiClient.getClient().create(APIInterface.class);
            callVideoSaveInCloudRequest = apiInterface.requestVideoExport(REQUEST_HEADER, "Bearer " + accessToken, exportRequest);
            callVideoSaveInCloudRequest.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // if forbidded:
                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        } else {
            // After a successful refresh the same arguments are sent again; a failed refresh drops
            // the export without notice.
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        return;
                    }
                    sendVideoSaveInCloudRequest(cameraId, startDate, endDate, videoFormat);
                }
            };
            refreshBothTokens();
        }
    }

    /**
     * Uploads a JPEG snapshot as multipart form data, with the camera id and a capture time as
     * text parts. It uses the current token with no age check or refresh.
     */
    public void sendSnapshot(String cameraId, byte[] data, String oAdate) {
        Log.d("ourRest", "sendSnapshot");
        // oAdate must parse as a double, or parseDouble throws before anything is sent. SerialDate
        // converts the number to a Date, which is then formatted with a literal 'Z' suffix.
        Date ourdate = SerialDate.convertFromOADate(Double.parseDouble(oAdate), false);
        String h = DateFormat.format("yyyy-MM-dd'T'kk:mm:ss'Z'", ourdate).toString();
        Log.d("qqq", "h = " + h);


        Log.d("qqq", h);

        RequestBody cIdRequestBody =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        cameraId);
        RequestBody dateRequestBody =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        h);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/jpeg"), data);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", "blob", requestFile);
        apiInterface = apiClient.getClient().create(APIInterface.class);
        callSnapshotResponse = apiInterface.sendSnapshot(REQUEST_HEADER, "Bearer " + accessToken, cIdRequestBody, dateRequestBody, body);

        callSnapshotResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("ooo", "mawww response.body() = " + response.body());

                // if forbidded:
                if (response.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    callSnapshotResponse = null;
                    apiInterface = null;
                } catch (Exception ignored){

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Sends new note text for the export item at export/{id}, with no age check or refresh. A
     * connection failure is not reported.
     */
    public void sendNoteUpdate(int id, String note) {
        Log.d("ourRest", "sendNoteUpdate");
        Log.d("ourRest", "getTokenOfACamera");
        apiInterface = apiClient.getClient().create(APIInterface.class);
        callNoteUpdate = apiInterface.sendNoteUpdate(REQUEST_HEADER, BuildConfig.API_ADDRESS + "export/" + id, "Bearer " + accessToken, new NoteRequest(note));

        callNoteUpdate.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("eee", "mawww response.body() = " + response.body());

                // if forbidded:
                if (response.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    callNoteUpdate = null;
                    apiInterface = null;
                    // Any response other than 403 reaches here.
                    onUpdateNoteSuccessful.updateNoteSuccessful();
                } catch (Exception ignored){

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes an export item by its id at export/{id}. No listener is told; the only visible
     * effect is a toast on 403.
     */
    public void sendMediaDelete(int id){
        Log.d("ourRest", "sendMediaDelete");
        apiInterface = apiClient.getClient().create(APIInterface.class);
        callMediaDelete = apiInterface.sendMediaDelete(REQUEST_HEADER, BuildConfig.API_ADDRESS + "export/" + id, "Bearer " + accessToken);

        callMediaDelete.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("eee", "mawww response.body() = " + response.body());
                // if forbidded:
                if (response.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    callMediaDelete = null;
                    apiInterface = null;
                } catch (Exception ignored){

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Fetches the manufacturers list after the local age check and passes on the raw JSON.
     * "socketClosed" is sent when the request or a needed refresh fails.
     */
    public void getCameraManufacturersList() {
        Log.d("ourRest", "getCameraManufacturersList");
        if (checkIfAccessTokenIsValidTimeWise()) {
            apiInterface = apiClient.getClient().create(APIInterface.class);
            callCameraManufacturersResponse = apiInterface.getCameraManufacturersList(REQUEST_HEADER, "Bearer " + accessToken);
            callCameraManufacturersResponse.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    Log.d("ourRest2", " response.raw()" + response.raw());
                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (isResponseContainingError(response)) {
                        onRefreshTokensReceived = new OnRefreshTokensReceived() {
                            @Override
                            public void refreshTokensReceived(BothTokens tokens) {
                                if (tokens == null) {
                                    onManufacturersReceived.manufacturersReceived("socketClosed");
                                    return;
                                }
                                getCameraManufacturersList();
                            }
                        };
                        refreshBothTokens();

                    } else {
                        // For a non-2xx status whose error body lacks "unauthorized", the listener
                        // gets null here.
                        onManufacturersReceived.manufacturersReceived(response.body());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        onManufacturersReceived.manufacturersReceived("socketClosed");
                    } catch (Exception ignored) {

                    }
                    Log.d("ourRest2", "t: " + t);
                }
            });
        } else {
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        onManufacturersReceived.manufacturersReceived("socketClosed");
                        return;
                    }
                    getCameraManufacturersList();
                }
            };
            refreshBothTokens();
        }
    }

    /**
     * Each sendStorageListRequest call counts its answers in a list of its own, so answers from
     * overlapping calls are not mixed; allStorageFromAllCamerasNull is left unused.
     */
    List<StorageListAlternativeResponse> allStorageFromAllCamerasNull = new ArrayList<>();
    /**
     * Reset to an empty list on every counted answer and filled only when the last camera of a
     * request answers, so between answers it is empty.
     */
    List<StorageListAlternativeResponseItem> finalStorageFromAllCameras = new ArrayList<>();

    /**
     * Sends one storage request per camera, all at once, and merges the items into one list when
     * every camera of this call has answered.
     */
    public void sendStorageListRequest(List<CctvCamera> cctvCameraList) {
        Log.d("ourRest", "sendStorageListRequest");


        // An empty camera list is answered at once with an empty list, since no request would ever
        // complete the count.
        if (cctvCameraList.size() == 0) {
            onStorageListReceived.storageListReceived(new ArrayList<>());
            return;
        }
        apiInterface = apiClient.getClient().create(APIInterface.class);
        List<StorageListAlternativeResponse> answersOfThisCall = new ArrayList<>();

        for (CctvCamera cam : cctvCameraList) {
            // A 401 on any one camera refreshes and then repeats the whole request for every
            // camera with a fresh answer list. Answers already counted in this call never reach
            // the listener.
            apiInterface.sendStorageListRequest(REQUEST_HEADER, "Bearer " + accessToken, cam.getId()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.d("streamApp5", "storagelist = " + response.toString());


                    // parse the response code
                    if (response.code() == 401) {
                        onRefreshTokensReceived = new OnRefreshTokensReceived() {
                            @Override
                            public void refreshTokensReceived(BothTokens tokens) {
                                if (tokens == null) {
                                    return;
                                }
                                sendStorageListRequest(cctvCameraList);
                            }
                        };
                        refreshBothTokens();
                    } else if (response.code() == 403) {
                        // A 403 or a connection failure is never counted, so this call's list
                        // never fills and nothing is delivered for it.
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Log.d("yuluu", "resonse.body() = " + response.body());

                        // A null body, from a non-2xx status other than 401 and 403, parses to
                        // null but still counts as an answer. During the merge, an answer whose
                        // list cannot be added throws inside the loop and is skipped.
                        List<StorageListAlternativeResponseItem> storageListAlternativeResponseList = new Gson().fromJson(response.body(), new TypeToken<ArrayList<StorageListAlternativeResponseItem>>() {
                        }.getType());

                        StorageListAlternativeResponse storageListAlternativeResponse = new StorageListAlternativeResponse(storageListAlternativeResponseList);
                        answersOfThisCall.add(storageListAlternativeResponse);
                        Log.d("yuluu", "answersOfThisCall.size() = " + answersOfThisCall.size() + " cctvCameraList.size() = " + cctvCameraList.size());

                        finalStorageFromAllCameras = new ArrayList<>();
                        // deliver only once every camera has answered
                        if (answersOfThisCall.size() == cctvCameraList.size()) {
                            // Example: with three cameras, the third counted answer makes the size
                            // 3 and merges all three lists in arrival order, not camera order.
                            for (StorageListAlternativeResponse sla : answersOfThisCall) {
                                try {
                                    finalStorageFromAllCameras.addAll(sla.getStorageListAlternativeResponse());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            onStorageListReceived.storageListReceived(finalStorageFromAllCameras);
                            // The answer buffer is emptied after delivery.
                            answersOfThisCall.clear();
                        }

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Sends new connection settings to camera/{id}/connection after the local age check. The
     * answer is not reported, apart from a toast on 403.
     */
    public void sendCameraAttributesUpdate(CameraSettingUpdate cameraSettingUpdate, String cameraId) {
        Log.d("ourRest", "sendCameraAttributesUpdate");
        if (checkIfAccessTokenIsValidTimeWise()) {
            apiInterface = apiClient.getClient().create(APIInterface.class);

            callUpdateCameraSetting = apiInterface.updateCameraAttributes(REQUEST_HEADER,
                    BuildConfig.API_ADDRESS + "camera/" + cameraId + "/connection",
                    "Bearer " + accessToken, cameraSettingUpdate);
            callUpdateCameraSetting.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // if forbidded:
                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });

        } else {
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        return;
                    }
                    sendCameraAttributesUpdate(cameraSettingUpdate, cameraId);
                }
            };
            refreshBothTokens();
        }
    }


    /**
     * Reads the connection settings from the same camera/{id}/connection path that updates use.
     */
    public void getCameraAttributes(String cameraId) {
        Log.d("ourRest", "getCameraAttributes");
        if (checkIfAccessTokenIsValidTimeWise()) {
            apiInterface = apiClient.getClient().create(APIInterface.class);
            callCameraInternetAttributesResponse = apiInterface.getCameraAttributes(REQUEST_HEADER,
                    BuildConfig.API_ADDRESS + "camera/" + cameraId + "/connection",
                    "Bearer " + accessToken);
            callCameraInternetAttributesResponse.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // parse the response code
                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // An unauthorized error body refreshes and repeats; a failed refresh ends
                    // without telling onAttributesReceived.
                    if (isResponseContainingError(response)) {
                        onRefreshTokensReceived = new OnRefreshTokensReceived() {
                            @Override
                            public void refreshTokensReceived(BothTokens tokens) {
                                if (tokens == null) {
                                    return;
                                }
                                getCameraAttributes(cameraId);
                            }
                        };
                        refreshBothTokens();

                    } else {
                        onAttributesReceived.attributesReceived(response.body());
                        callCameraInternetAttributesResponse = null;
                        apiInterface = null;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    onAttributesReceived.attributesReceived(null);
                }
            });
        } else {
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        return;
                    }
                    getCameraAttributes(cameraId);
                }
            };
            refreshBothTokens();
        }
    }

    /**
     * Requests the advanced status from a fixed path that does not include cameraId; the id is
     * only passed to the repeat after a refresh. A connection failure does not call the listener.
     */
    public void getCameraAdvancedStatus(String cameraId) {
        Log.d("ourRest", "getCameraAttributes");
        if (checkIfAccessTokenIsValidTimeWise()) {
            apiInterface = apiClient.getClient().create(APIInterface.class);
            callCameraAdvancedStatus = apiInterface.getCameraAdvancedStatus(REQUEST_HEADER,
                    BuildConfig.API_ADDRESS + "camera/status/advance",
                    "Bearer " + accessToken);
            callCameraAdvancedStatus.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // parse the response code
                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (isResponseContainingError(response)) {
                        onRefreshTokensReceived = new OnRefreshTokensReceived() {
                            @Override
                            public void refreshTokensReceived(BothTokens tokens) {
                                if (tokens == null) {
                                    return;
                                }
                                getCameraAdvancedStatus(cameraId);
                            }
                        };
                        refreshBothTokens();

                    } else {
                        onAdvancedStatusReceived.advancedStatusReceived(response.body());
                        callCameraAdvancedStatus = null;
                        apiInterface = null;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        } else {
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        return;
                    }
                    getCameraAdvancedStatus(cameraId);
                }
            };
            refreshBothTokens();
        }
    }


    /**
     * Tells whether the stored access token is younger than MINUTES_FOR_VALIDITY minutes. It
     * judges only by the encrypted ATTime saved with the token and does not ask the server.
     * Missing in-memory tokens are loaded from storage first.
     */
    public boolean checkIfAccessTokenIsValidTimeWise() {
        if (accessToken == null || "".equals(accessToken)) {
            prepareAccessAndRefToken();
        }
        try {
            String encryptedCheckedTime = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("ATTime", "");
            SafeStoreProcedureWrapper safeStoreProcedureWrapper = new SafeStoreProcedureWrapper(mContext);
            String checkedTime = safeStoreProcedureWrapper.decryptData(encryptedCheckedTime);
            boolean isValidRemaining = false;
            try {
                long currentTime = System.currentTimeMillis();
                // Elapsed whole minutes, truncated. Example: saved at 1,000,000 ms and now at
                // 2,799,000 ms gives 1,799,000 ms, which is 1,799 s and 29 minutes. A saved time
                // later than now gives a negative difference, which counts as valid.
                long diff = (currentTime - Long.parseLong(checkedTime)) / 1000 / 60;
                if (diff < MINUTES_FOR_VALIDITY) {
                    isValidRemaining = true;
                }
            } catch (Exception e) {
                // If nothing is stored, or the value does not decrypt to a number, parsing fails
                // and the token counts as expired.
                return false;
            }
            Log.d("ourRest", "checkIfAccessTokenIsValidTimeWise : " + isValidRemaining);
            return isValidRemaining;
        } catch (NullPointerException | NoSuchPaddingException | NoSuchAlgorithmException | UnrecoverableEntryException | CertificateException | KeyStoreException | IOException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException e) {
            // Keystore and cipher errors, and a null met while decrypting, also count as expired,
            // so callers refresh rather than fail.
            return false;
        }
    }




    /**
     * Decrypts the stored refresh and access tokens into the fields. It returns true only when
     * both encrypted values are present and decrypt without an exception. The age check it runs
     * afterwards does not change the result.
     */
    public boolean prepareAccessAndRefToken() {
        Log.d("ourRest", "prepareAccessAndRefToken");
        String enc_AccessToken = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("encAT", "");
        String enc_RefToken = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("encRT", "");
        Log.d("streamApp", "enc_AccessToken = " + enc_AccessToken + " enc_RefToken " + enc_RefToken);

        // If either key is missing, the fields are left as they were and false is returned.
        if (!enc_AccessToken.equals("") && !enc_RefToken.equals("")) {
            try {
                SafeStoreProcedureWrapper safeStoreProcedureWrapper = new SafeStoreProcedureWrapper(mContext);
                refreshToken = safeStoreProcedureWrapper.decryptData(enc_RefToken);
                accessToken = safeStoreProcedureWrapper.decryptData(enc_AccessToken);
            } catch (Exception e) {
                Log.d("streamApp", "here913" + e.toString());
                return false;
            }
            this.checkIfAccessTokenIsValidTimeWise();
            return true;
        }
        return false;
    }

    boolean isStopped;

    /**
     * Searches the error body for "unauthorized" in any case. string() consumes the body, so it
     * can be checked only once per response. A successful response has no error body, so the
     * result is false.
     */
    public boolean isResponseContainingError(Response<String> response) {
        try {
            return (response.errorBody() != null && response.errorBody().string().toLowerCase().contains("unauthorized"));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The setters only store listeners. Each must be set before the request that reports to it,
     * because most callbacks call it without a null check.
     */
    public void setOnVideoViewTokenReceived(OnVideoViewTokenReceived onVideoViewTokenReceived) {
        Log.d("streamApp", "_onVideoViewTokenReceived set");
        this.onVideoViewTokenReceived = onVideoViewTokenReceived;
    }

    public void setOnArchiveMapReceived(OnArchiveMapReceived onArchiveMapReceived) {
        this.onArchiveMapReceived = onArchiveMapReceived;
    }

    public void setOnStorageListReceived(OnStorageListReceived onStorageListReceived) {
        this.onStorageListReceived = onStorageListReceived;
    }

    public void setOnUpdateNoteSuccessful(OnUpdateNoteSuccessful onUpdateNoteSuccessful) {
        this.onUpdateNoteSuccessful = onUpdateNoteSuccessful;
    }




    public void setOnRefreshTokensReceived(OnRefreshTokensReceived onRefreshTokensReceived) {
        this.onRefreshTokensReceived = onRefreshTokensReceived;
    }

    public void setOnUserCamerasReceived(OnUserCamerasReceived onUserCamerasReceived) {
        this.onUserCamerasReceived = onUserCamerasReceived;
    }

    public void setOnTokensReceived(OnTokensReceived onTokensReceived) {
        this.onTokensReceived = onTokensReceived;
    }

    public void setOnManufacturersReceived(OnManufacturersReceived onManufacturersReceived) {
        this.onManufacturersReceived = onManufacturersReceived;
    }

    public void setOnAttributesReceived(OnAttributesReceived onAttributesReceived) {
        this.onAttributesReceived = onAttributesReceived;
    }

    public void setOnAdvancedStatusReceived(OnAdvancedStatusReceived onAdvancedStatusReceived) {
        this.onAdvancedStatusReceived = onAdvancedStatusReceived;
    }

    private boolean isServiceStopped;

    /**
     * Cancels the pending login, camera token, archive map, snapshot, connection settings read and
     * refresh calls, then clears session details. A null call field throws inside its own try, so
     * the other cancellations still run. The token fields and the other listeners are kept.
     */
    public void stopOurRest() {
        isStopped = true;
        try {
            callLoginResponse.cancel();
        } catch (Exception ignored) {

        }
        try {
            callgetTokenOfACamera.cancel();
        } catch (Exception ignored) {

        }
        try {
            callArchiveMapRestResponse.cancel();
        } catch (Exception ignored) {

        }
        try {
            callSnapshotResponse.cancel();
        } catch (Exception ignored) {

        }
        try {
            callCameraInternetAttributesResponse.cancel();
        } catch (Exception ignored) {

        }
        try {
            callRefreshBothTokens.cancel();
        } catch (Exception ignored) {

        }
        try {
            isAuthenticated = false;
            onArchiveMapReceived = null;
            sortedCameraListString = null;
            userSpecs = null;
            publicKey = null;
            keyPair = null;
            data = null;
            requestId = null;
            user = null;
            pass = null;
            isServiceStopped = true;
        } catch (Exception ignored) {

        }

    }

    public void setOnNoteUpdate(OnNoteUpdate onNoteUpdate) {
        this.onNoteUpdate = onNoteUpdate;
    }

    public boolean isLoggedOut = false;

    /**
     * Resets the workspace values on HomeFragment on every call. Everything after the isLoggedOut
     * check runs only the first time, because this class never sets that flag back.
     */
    public void logOutUser() {
        Log.d("ourRest", "logOutUser()");

        HomeFragment.workspaceId = 0;
        HomeFragment.workspaceName = null;
        if (isLoggedOut) {
            return;
        }
        // The splash screen is recreated, when it exists, before preferences are cleared.
        if (SplashActivity.activity != null) {
            SplashActivity.activity.recreate();
        }
        isLoggedOut = true;
        // The stored value is a JSON array whose entries are themselves preference keys; each of
        // these keys is removed before the array entry itself. Text that cannot be parsed is
        // logged, and the logout continues.
        String videViewsSnapshotsPerCamId = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("videViewsSnapshotsPerCamId", "");
        if (!videViewsSnapshotsPerCamId.equals("")) {
            try {
                JSONArray idsArray = new JSONArray(videViewsSnapshotsPerCamId);
                for (int i = 0; i < idsArray.length(); i++) {
                    String id = idsArray.get(i).toString();
                    mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit().remove(id).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // Removes the encrypted tokens and their save time, so prepareAccessAndRefToken returns
        // false afterwards. It also removes the saved camera ids, pattern and workspace id, and
        // resets the intro flags and counters to their first-run values.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit();
        editor.remove("encAT");
        editor.remove("ATTime");
        editor.remove("encRT");

        editor.remove("isFirstTimeOnCloudTab");

        editor.remove("videViewsSnapshotsPerCamId");
        editor.remove("lastActiveCameraIds");
        editor.remove("lastPattern");
        editor.remove(Config.WORKSPACE_ID);

        HomeFragment.lastPattern = 0;
        // A fresh four-slot camera array replaces the home screen's cameras.
        HomeFragment.cctvCameras = new CctvCamera[4];

        editor.putBoolean("isOnceLoggedOut", false);
        editor.putBoolean("isFirstTimeOnFullScreenPage", true);
        editor.putBoolean("isFirstTimeOnHomePage", true);
        editor.putBoolean("isFirstTimeOnSettingScroll", true);
        editor.putInt("numberOf3rdTabIntroForSaveSnapshot", 0);
        editor.putInt("numberOf3rdTabIntroForDownloadVideoInFullScreen", 0);
        editor.putInt("numberOf3rdTabIntroForDownloadVideoInHomeScreen", 0);
        editor.apply();

        // Starts the splash screen with the logout extra and closes the home screen. If no home
        // screen exists, the NullPointerException is ignored and the screen does not change.
        try {
            HomeActivity.activity.userDestroyedApp = true;
            Intent intent = new Intent(mContext, SplashActivity.class);
            intent.putExtra("extraLogoutIntent", true);
            HomeActivity.activity.startActivity(intent);
            HomeActivity.activity.finish();
        } catch (Exception ignore) {

        }

    }

    /**
     * Sends the three-element form: the profile JSON, the "askAboutWorkspace" marker and the
     * workspace list JSON.
     */
    private void AskToSwitchWorkspaceInNextActivity(Response response, Response response2) {
        onUserCamerasReceived.userCamerasReceived(new String[]{(String) response.body(), "askAboutWorkspace", (String) response2.body()});
    }

    /**
     * Loads the cameras of the current workspace and reports them sorted by name, together with
     * the body of the given profile response, or null in its place when response is null. Only 200
     * and 403 answers have an effect.
     */
    public void getCamerasInAWorkspaceWhichWasAlreadySwitchedTo(Response response, int workspaceId) {

        apiInterface = apiClient.getClient().create(APIInterface.class);
        callUserCameras = apiInterface.getCamerasOfUser(REQUEST_HEADER, "Bearer " + accessToken);
        callUserCameras.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response2) {
                if (response2.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response2.code() == 200) {
                    String userCamerasResponseString = sortUserCamerasResponse(response2.body());
                    onUserCamerasReceived.userCamerasReceived(new String[]{response == null ? null : (String) response.body(), userCamerasResponseString});
                    callUserSpecs = null;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    /**
     * Workspace in use, where -12 means none is known yet. getCamerasAndSpecsOfUser and
     * getWorkSpacesAndAssignToANetwork write it, and getWorkspaceName matches names against it.
     */
    int workSpaceId = -12;

    /**
     * Chooses the workspace after the camera list could not be loaded. It reads the current
     * profile first, after the local age check. With a usable id it switches to that workspace;
     * otherwise it sends the workspace list to the listener with "askAboutWorkspace".
     */
    public void getWorkSpacesAndAssignToANetwork() {
        Log.d("ourRest", "getWorkSpacesAndAssignToANetwork");
        if (checkIfAccessTokenIsValidTimeWise()) {
            apiInterface = apiClient.getClient().create(APIInterface.class);
            callCurrentUser = apiInterface.getProfileInformation(BuildConfig.AUTH_ADDRESS + "current", REQUEST_HEADER, "Bearer " + accessToken);
            callCurrentUser.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 403) {
                        Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("TTRY22", response.body() == null ? "" : response.body());
                    // A null body parses to null, so the getDevice call throws and is ignored, and
                    // the next check marks the workspace as failed.
                    AuthCurrentResponse workspaces = new Gson().fromJson(response.body(), AuthCurrentResponse.class);
                    try{
                        workSpaceId = workspaces.getDevice() == null ? -12 : workspaces.getDevice().getWorkspaceId();
                        Log.d("TTRY22", "workSpaceId = " + workSpaceId);
                    } catch (Exception ignored){

                    }
                    boolean workspaceFailed = false;
                    try {
                        // The user's workspace list counts as failed when it is missing or its
                        // first entry has id -1. An empty list throws on get(0) and also counts as
                        // failed.
                        if (workspaces.getUser().getWorkspaces() == null || workspaces.getUser().getWorkspaces().get(0).getId() == -1) {
                            workspaceFailed = true;
                        }
                    } catch (Exception ignored) {
                        workspaceFailed = true;
                    }
                    try {
                        // The workspace id saved in preferences, or -12 when none is saved,
                        // replaces the one from the profile and clears the failure flag. A saved
                        // id therefore goes straight to switchWorkspace below. Example: a saved id
                        // of 7 leads to a switch to 7 even when the profile lists no workspaces.
                        workSpaceId = mContext.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getInt(Config.WORKSPACE_ID, -12);
                        Log.d("neww", "workspaceid from develop branch: = " + workSpaceId);
                        workspaceFailed = false;
                    } catch (NullPointerException ignored) {
                        workSpaceId = -12;
                    }

                    // With no saved id, the body is parsed again with the alternative model,
                    // taking the device's workspace id and repeating the failure test. A parse
                    // exception leaves the earlier values.
                    if (workSpaceId == -12 || workspaceFailed) {
                        try {
                            AuthAlternativeResponse workspacealt = new Gson().fromJson(response.body(), AuthAlternativeResponse.class);
                            workSpaceId = workspacealt.getDevice() == null ? -12 : workspacealt.getDevice().getWorkspaceId();
                            Log.d("neww", "workSpaceId = " + workSpaceId);
                        } catch (Exception ignored) {

                        }
                        try {
                            AuthAlternativeResponse workspacealt = new Gson().fromJson(response.body(), AuthAlternativeResponse.class);
                            workspaceFailed = workspacealt.getUser().getWorkspaces() == null || workspacealt.getUser().getWorkspaces().get(0) == null || workspacealt.getUser().getWorkspaces().get(0).getId() == -1;
                        } catch (Exception ignored) {

                        }
                    }

                    // Still no usable id: the workspace list is fetched and passed on with the
                    // profile so the user can choose.
                    if (workSpaceId == -12 || workspaceFailed) {
                        apiInterface = apiClient.getClient().create(APIInterface.class);
                        callCurrentWorkspace = apiInterface.getWorkspaces(REQUEST_HEADER, BuildConfig.WORKSPACE_MANAGER_ADDRESS + "user/workspace", "Bearer " + accessToken);
                        callCurrentWorkspace.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response2) {
                                Log.d("neww", "got workspace");
                                if (response2.code() == 403) {
                                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                AskToSwitchWorkspaceInNextActivity(response, response2);
                                callCurrentWorkspace = null;
                                apiInterface = null;

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
                        Log.d("ourRest", "here, workspaceId = -12");

                    } else {
                        switchWorkspace(response, workSpaceId);
                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });

        } else {
            onRefreshTokensReceived = new OnRefreshTokensReceived() {
                @Override
                public void refreshTokensReceived(BothTokens tokens) {
                    if (tokens == null) {
                        return;
                    }
                    getWorkSpacesAndAssignToANetwork();
                }
            };
            refreshBothTokens();
        }
    }

    /**
     * Finds the workspace whose id equals workSpaceId and reports its name unchanged to the
     * listener. It stores the name on HomeFragment with "default" replaced by a fixed display
     * label. The cached list is used when present, and the call built above is then left unsent.
     * No match means no callback.
     */
    public void getWorkspaceName(OnWorkspaceFetched onWorkspaceFetched) {
        apiInterface = apiClient.getClient().create(APIInterface.class);
        callCurrentWorkspace = apiInterface.getWorkspaces(REQUEST_HEADER, BuildConfig.WORKSPACE_MANAGER_ADDRESS + "user/workspace", "Bearer " + accessToken);
        if(workspaceResponse != null){
            List<UserIdWorkspaceAltermativeResponseItem> cachedWorkspaces = new Gson().fromJson(workspaceResponse, new TypeToken<ArrayList<UserIdWorkspaceAltermativeResponseItem>>() {
            }.getType());
            for (UserIdWorkspaceAltermativeResponseItem i : cachedWorkspaces) {
                if (workSpaceId == i.getId()) {
                    onWorkspaceFetched.workSpaceFetched(i.getName());
                    HomeFragment.workspaceName = i.getName().replace("default", "فضای کاری من");
                    HomeFragment.workspaceId = i.getId();
                    break;
                }
            }
            return;
        }
        callCurrentWorkspace.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("neww", "got workspace");
                Log.d("TTRY22", "response4 = " + response.body());
                // The cache is written before the status check. Retrofit gives a null body for
                // error statuses, so such an answer leaves the cache null, and the next call asks
                // the server again.
                workspaceResponse = response.body();
                if (response.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }

                List<UserIdWorkspaceAltermativeResponseItem> userIdWorkspaceAlternativeResponse = new Gson().fromJson(response.body(), new TypeToken<ArrayList<UserIdWorkspaceAltermativeResponseItem>>() {
                }.getType());
                Log.d("TTRY22", "workSpaceId = " + workSpaceId);
                // A 401 or an error without a body gives no list; the listener is not called.
                if (userIdWorkspaceAlternativeResponse == null) {
                    return;
                }
                for (UserIdWorkspaceAltermativeResponseItem i : userIdWorkspaceAlternativeResponse) {
                    Log.d("TTRY22", "workSpaceId = " + workSpaceId + " item.getId() = " + i.getId());

                    if (workSpaceId == i.getId()) {
                        onWorkspaceFetched.workSpaceFetched(i.getName());
                        HomeFragment.workspaceName = i.getName().replace("default", "فضای کاری من");
                        HomeFragment.workspaceId = i.getId();
                        break;
                    }
                }
                callCurrentWorkspace = null;
                apiInterface = null;

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the workspace list, caches the raw JSON for getWorkspaceName and hands it to the
     * listener. A 401 refreshes and repeats with the same arguments; other error statuses deliver
     * a null body.
     */
    public void getWorkspaceList(OnWorkspaceNamesReceived onWorkspaceNamesReceived, int userId) {
        apiInterface = apiClient.getClient().create(APIInterface.class);
        callCurrentWorkspace = apiInterface.getWorkspaces(REQUEST_HEADER, BuildConfig.WORKSPACE_MANAGER_ADDRESS + "user/workspace", "Bearer " + accessToken);
        callCurrentWorkspace.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("neww", "got workspace");
                if (response.code() == 403) {
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("TTRY22", "response4 = " + response.body());
                if (response.code() == 401) {

                    onRefreshTokensReceived = new OnRefreshTokensReceived() {
                        @Override
                        public void refreshTokensReceived(BothTokens tokens) {
                            if (tokens == null) {
                                return;
                            }
                            getWorkspaceList(onWorkspaceNamesReceived, userId);
                        }
                    };
                    refreshBothTokens();

                } else {
                    workspaceResponse = response.body();

                    Log.d("TTRY22", "workSpaceId = " + workSpaceId);

                    onWorkspaceNamesReceived.workspaceNamesReceived(response.body());
                    callCurrentWorkspace = null;
                    apiInterface = null;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Tells the workspace manager to switch to workspaceId, then loads the cameras of the new
     * workspace through onSwitchWorkSpace. It reports them sorted by name, with the profile body
     * taken from response.
     */
    public void switchWorkspace(Response response, int workspaceId) {
        // The follow-up is stored in the public field before the switch is sent. The switch
        // callback calls whatever that field holds when the answer arrives.
        onSwitchWorkSpace = new OnSwitchWorkSpace() {
            @Override
            public void switchWorkspace() {
                apiInterface = apiClient.getClient().create(APIInterface.class);
                callUserCameras = apiInterface.getCamerasOfUser(REQUEST_HEADER, "Bearer " + accessToken);
                callUserCameras.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response2) {
                        if (response2.code() == 403) {
                            Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response2.code() == 200) {
                            String userCamerasResponseString = sortUserCamerasResponse(response2.body());
                            onUserCamerasReceived.userCamerasReceived(new String[]{response == null ? null : (String) response.body(), userCamerasResponseString});
                            callUserSpecs = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
            }
        };

        apiInterface = apiClient.getClient().create(APIInterface.class);
        callSwitchWorkPlace = apiInterface.switchWorkspaceNewApi(BuildConfig.WORKSPACE_MANAGER_ADDRESS + "user/workspace/" + workspaceId + "/switch", REQUEST_HEADER, "Bearer " + accessToken);
        callSwitchWorkPlace.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // if forbidded:
                if (response.code() == 403) {
                    // A 403 to the switch logs the user out. Any other status, errors included,
                    // goes on to load the cameras.
                    Toast.makeText(mContext, R.string.no_permission, Toast.LENGTH_SHORT).show();
                    logOutUser();
                    Log.d("tttr", "heret");
                    return;
                }

                callSwitchWorkPlace = null;
                apiInterface = null;
                onSwitchWorkSpace.switchWorkspace();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Parses the camera list, sorts it by name with String.compareTo and writes it back as JSON.
     * The order follows character codes, so "Zone" comes before "garage". The output holds only
     * the fields the item class declares. A null body or a camera with a null name throws.
     */
    private String sortUserCamerasResponse(String userCamerasResponseString) {
        List<UserCamerasAlternativeResponseItem> userCamerasAlternativeResponse = new Gson().fromJson(userCamerasResponseString, new TypeToken<ArrayList<UserCamerasAlternativeResponseItem>>() {
        }.getType());
        Collections.sort(userCamerasAlternativeResponse, new Comparator<UserCamerasAlternativeResponseItem>() {
            @Override
            public int compare(UserCamerasAlternativeResponseItem first, UserCamerasAlternativeResponseItem second) {

                return first.getName().compareTo(second.getName());
            }
        });
        return new Gson().toJson(userCamerasAlternativeResponse);
    }

}
