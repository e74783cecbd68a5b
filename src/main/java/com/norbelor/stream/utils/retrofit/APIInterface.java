/*
 * Declares the HTTP endpoints the app calls, from which Retrofit generates an implementation
 * through a Retrofit instance's create method. Every method returns Call<String>, so response
 * bodies arrive as raw text for callers to parse, while request body objects are serialized to
 * JSON by the Gson converter. Fixed paths resolve against the configured base URL; methods with an
 * @Url parameter use the caller's URL instead, which may be absolute. Header values, including
 * Authorization, are sent exactly as passed, so callers supply any scheme prefix themselves.
 */
package com.norbelor.stream.utils.retrofit;

import com.norbelor.stream.utils.model.camerasettingupdate.CameraSettingUpdate;
import com.norbelor.stream.utils.model.export.ExportRequest;
import com.norbelor.stream.utils.model.note.NoteRequest;
import com.norbelor.stream.utils.model.restresponsepojo.login.LoginRequest;
import com.norbelor.stream.utils.model.restresponsepojo.refreshtokenakadevice.BothTokens;
import com.norbelor.stream.utils.model.restresponsepojo.register.RegisterRequest;
import com.norbelor.stream.utils.model.restresponsepojo.workspaceswitch.request.SwitchWorkspaceRequset;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIInterface
{

    /**
     * The caller supplies the whole target, so this request does not depend on the base URL's
     * path.
     */
    @GET
    public Call<String> getSpecsOfUser(
            @Url String targetUrl,
            @Header("user-agent") String userAgent,
            @Header("Authorization") String jwtToken
            );

    /**
     * The relative path is appended to the base URL, so it inherits whatever path the base URL
     * ends with.
     */
    @GET("camera/manufactures")
    public Call<String> getCameraManufacturersList(
            @Header("user-agent") String userAgent,
            @Header("Authorization") String token);

    @GET
    public Call<String> getProfileInformation(@Url String targetUrlForUser, @Header("user-agent") String userAgent, @Header("Authorization") String token);

    /**
     * Here user-agent comes before the URL, unlike getProfileInformation, so positional arguments
     * must follow each declaration's own order.
     */
    @GET
    public Call<String> getWorkspaces(@Header("user-agent") String userAgent,
                                      @Url String targetUrl,
                                      @Header("Authorization") String token);
    @GET
    public Call<String> getCameraAttributes(@Header("user-agent") String userAgent,
                                            @Url String targetUrl,
                                            @Header("Authorization") String token);

    /**
     * The CameraSettingUpdate body is sent as JSON through Gson, with the camera chosen by the
     * caller's URL.
     */
    @PATCH
    public Call<String> updateCameraAttributes(@Header("user-agent") String userAgent,
                                               @Url String targetUrl,
                                               @Header("Authorization") String token,
                                               @Body CameraSettingUpdate cameraSettingUpdate);

    @GET
    public Call<String> getCameraArchiveMap(@Header("user-agent") String userAgent,
                                            @Url String targetUrl,
                                            @Header("Authorization") String token);

    @GET("camera")
    public Call<String> getCamerasOfUser(@Header("user-agent") String userAgent,
                                         @Header("Authorization") String token);

    /**
     * A POST without a body parameter; Retrofit sends an empty request body.
     */
    @POST
    public Call<String> getTokenOfACamera(
            @Header("user-agent") String userAgent,
            @Url String targetUrl,
            @Header("Authorization") String token);

    /**
     * No Authorization header here; credentials travel in the JSON body built from LoginRequest.
     */
    @POST
    public Call<String> loginUser(
            @Url String url,
            @Header("user-agent") String userAgent,
            @Body LoginRequest loginRequest);

    @POST
    public Call<String> registerUser(
            @Url String url,
            @Header("user-agent") String userAgent,
            @Body RegisterRequest registerRequest);

    @GET
    public Call<String> getCameraAdvancedStatus(
            @Header("user-agent") String userAgent,
            @Url String url,
            @Header("Authorization") String token);

    @GET
    public Call<String> getCameraInternetAttributes(
            @Header("user-agent") String userAgent,
            @Url String url,
            @Header("Authorization") String token);

    /**
     * Unlike the other methods, this one and those below are package-visible only in name;
     * interface methods are public whether or not the keyword is written.
     */
    @PATCH
    Call<String> sendNoteUpdate(@Header("user-agent") String userAgent,
                                @Url String targetUrl,
                                @Header("Authorization") String token,
                                @Body NoteRequest noteToUpdate);

    /**
     * No body is sent; the media to delete is identified by the URL alone.
     */
    @DELETE
    Call<String> sendMediaDelete(@Header("user-agent") String userAgent,
                                 @Url String targetUrl,
                                 @Header("Authorization") String token);

    @GET
    Call<String> getMediaDownloadLink(@Header("user-agent") String userAgent,
                                      @Url String targetUrl,
                                      @Header("Authorization") String token);

    /**
     * Retrofit appends cameraId as a URL-encoded query parameter and leaves it out when the
     * argument is null.
     */
    @GET("export")
    Call<String> sendStorageListRequest(@Header("user-agent") String userAgent,
                                        @Header("Authorization") String token,
                                        @Query("cameraId") String cameraId);

    @POST("export")
    Call<String> requestVideoExport(@Header("user-agent") String userAgent,
                                    @Header("Authorization") String token,
                                    @Body ExportRequest exportRequest);

    /**
     * Sent as multipart form data: cameraId and streamDate are named by their annotations, while
     * imgFile must carry its own name and filename, since a MultipartBody.Part parameter's
     * annotation takes no name.
     */
    @Multipart
    @POST("export/snapshot")
    Call<String> sendSnapshot(@Header("user-agent") String userAgent,
                              @Header("Authorization") String token,
                              @Part("cameraId") RequestBody cameraId,
                              @Part("streamDate") RequestBody streamDate,
                              @Part MultipartBody.Part imgFile
    );

    @POST()
        //for new Api there does not need any body
    Call<String> switchWorkspaceNewApi(
            @Url String targetUrl,
            @Header("user-agent") String userAgent,
            @Header("Authorization") String token

    );
    /**
     * Fixed-path variant that names the target workspace in a JSON body rather than in the URL.
     */
    @POST("user/workspace/switch")
    Call<String> switchWorkspace(@Header("user-agent") String userAgent,
                                 @Header("Authorization") String token,
                                 @Body SwitchWorkspaceRequset switchWorkspaceRequset);

    // refresh both tokens.
    @POST
    Call<String> refreshBothTokens(@Url String targetUrlDomain,
                                   @Header("Authorization") String notMachedToken,
                                   @Header("user-agent") String userAgent,
                                   @Header("Content-Type") String contentType,
                                   @Body BothTokens bothOldTokens);
}
