/*
 * Drives OurRest against the local REST server that AppHost starts. The tests cover login and
 * encrypted token storage, the profile and camera lists, workspace switching, token refresh, the
 * life of an export and what OkHttp logs. OurRest reports through callbacks registered before each
 * request, so each helper installs a callback that fills an AtomicReference, fires the request and
 * waits for the reference to be set. setUp and tearDown give each test a new server and a new
 * OurRest, and shut the server down afterwards.
 */
package ir.zenbetro.mobinio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norbelor.security.SafeStoreProcedureWrapper;
import com.norbelor.stream.utils.CctvCamera;
import com.norbelor.stream.utils.model.restresponsepojo.authcurrent.AuthCurrentResponse;
import com.norbelor.stream.utils.model.restresponsepojo.storagelistalternativeresponse.StorageListAlternativeResponseItem;
import com.norbelor.stream.utils.retrofit.APIClient;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.ssl.SSLException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppHost;
import stubs.rest.RestServer;

@RunWith(RobolectricTestRunner.class)
public class OurRestTest {
    private RestServer server;
    private Context context;
    private OurRest ourRest;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        context = RuntimeEnvironment.getApplication();
        ourRest = new OurRest(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fails the test if the condition stays false for 5000 ms of AppHost running.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(AppHost.runUntil(condition, 5000));
    }

    private Object logIn(String user, String password) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // A null token result marks a refused login; mapping it to "rejected" still ends the wait,
        // and callers can compare against that string.
        ourRest.setOnTokensReceived(tokens -> result.set(tokens == null ? "rejected" : tokens));
        ourRest.loginWithUserNameAndPassword(user, password);
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * Index 0 of the delivered array is the profile JSON and index 1 is the camera list JSON, as
     * the tests below read them.
     */
    private String[] camerasAndSpecs(Runnable request) throws InterruptedException {
        AtomicReference<String[]> result = new AtomicReference<>();
        ourRest.setOnUserCamerasReceived(result::set);
        request.run();
        await(() -> result.get() != null);
        return result.get();
    }

    /** Asks for the camera's exports until the answer holds the given number (requests without callbacks are still in flight). */
    private List<StorageListAlternativeResponseItem> exportsOf(String cameraId, int count) throws InterruptedException {
        AtomicReference<List<StorageListAlternativeResponseItem>> result = new AtomicReference<>();
        // Up to 20 rounds, each clearing the last answer and asking again, stop once the list
        // holds count items; if all 20 pass without that, the assertion below fails with the last
        // size.
        for (int i = 0; i < 20 && (result.get() == null || result.get().size() != count); i++) {
            result.set(null);
            ourRest.setOnStorageListReceived(result::set);
            ourRest.sendStorageListRequest(Collections.singletonList(new CctvCamera("camera", cameraId)));
            await(() -> result.get() != null);
        }
        assertEquals(count, result.get().size());
        return result.get();
    }

    @Test
    public void logInStoresEncryptedTokensThenReadsProfileAndCameras() throws Exception {
        logIn("09120000001", "sara-pass-1");

        // The token is kept under encAT in encrypted form: the stored string must differ from the
        // plain token and decrypt back to it.
        String storedAccessToken = context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).getString("encAT", "");
        assertNotEquals(ourRest.accessToken, storedAccessToken);
        assertEquals(ourRest.accessToken, new SafeStoreProcedureWrapper(context).decryptData(storedAccessToken));

        String[] specsAndCameras = camerasAndSpecs(ourRest::getCamerasAndSpecsOfUser);
        AuthCurrentResponse specs = new Gson().fromJson(specsAndCameras[0], AuthCurrentResponse.class);
        assertEquals("Sara Karimi", specs.getUser().getFullName());
        // workspaceId is read from the raw JSON rather than from the Gson model.
        assertEquals(10, JsonParser.parseString(specsAndCameras[0]).getAsJsonObject().get("workspaceId").getAsInt());
        assertEquals(3, JsonParser.parseString(specsAndCameras[1]).getAsJsonArray().size());
    }

    @Test
    public void logInLogsNeitherThePasswordNorTheTokens() throws Exception {
        // StringBuffer is synchronized, since log records may be published from OkHttp's worker
        // threads.
        StringBuffer logged = new StringBuffer();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.append(record.getMessage()).append('\n'); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // Listens on the java.util.logging logger named after OkHttpClient; the handler is removed
        // in finally so later tests do not feed this buffer.
        Logger logger = Logger.getLogger(OkHttpClient.class.getName());
        logger.addHandler(handler);
        try {
            logIn("sara", "sara-pass-1");
        } finally {
            logger.removeHandler(handler);
        }

        // The request line must be present, so the two absence checks below are made on a log that
        // did record the login.
        assertTrue(logged.toString(), logged.indexOf("--> POST") >= 0);
        assertFalse(logged.toString(), logged.indexOf("sara-pass-1") >= 0);
        assertFalse(logged.toString(), logged.indexOf(ourRest.accessToken) >= 0);
    }

    @Test
    public void builderOfGetUnsafeOkHttpClientRefusesACertificateNoAuthoritySigned() throws Exception {
        // MockWebServer serves HTTPS with a self-signed localhost certificate, and false means no
        // proxy tunnel. Only an SSLException from execute passes; any response reaches fail.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        MockWebServer https = new MockWebServer();
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        https.enqueue(new MockResponse().setBody("ok"));
        https.start();
        try {
            new APIClient().getUnsafeOkHttpClient().build().newCall(new Request.Builder().url(https.url("/")).build()).execute();
            fail("a self-signed certificate was accepted");
        } catch (SSLException expected) {
        } finally {
            https.shutdown();
        }
    }

    @Test
    public void wrongPasswordIsRejected() throws Exception {
        assertEquals("rejected", logIn("sara", "wrong"));
        // A refused login leaves no access token set.
        assertNull(ourRest.accessToken);
    }

    @Test
    public void switchingWorkspaceListsItsCameras() throws Exception {
        logIn("sara", "sara-pass-1");

        // Workspace 11 answers with an empty camera list; switching back to 10 must list three
        // cameras, and the regex requires Entrance, Parking and Yard in that order.
        assertEquals("[]", camerasAndSpecs(() -> ourRest.switchWorkspace(null, 11))[1]);
        String cameras = camerasAndSpecs(() -> ourRest.switchWorkspace(null, 10))[1];
        assertTrue(cameras, cameras.matches(".*Entrance.*Parking.*Yard.*"));
    }

    @Test
    public void workspaceNameAskedWithAnExpiredTokenIsNotGiven() throws Exception {
        logIn("sara", "sara-pass-1");
        server.expireAccessTokens();

        AtomicReference<String> name = new AtomicReference<>();
        ourRest.getWorkspaceName(name::set);
        // A fixed run is used instead of runUntil, since the expected outcome is that the callback
        // never fires.
        AppHost.run(1000);

        assertNull(name.get());
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        logIn("sara", "sara-pass-1");
        String expired = ourRest.accessToken;
        server.expireAccessTokens();

        AtomicReference<String> attributes = new AtomicReference<>();
        ourRest.setOnAttributesReceived(attributes::set);
        ourRest.getCameraAttributes("101");
        await(() -> attributes.get() != null);

        assertEquals("entrance.cam.example", JsonParser.parseString(attributes.get()).getAsJsonObject().get("url").getAsString());
        // The attributes arriving despite the expired token, together with a changed token, show
        // that the token was refreshed and the request repeated.
        assertNotEquals(expired, ourRest.accessToken);
    }

    @Test
    public void exportIsCreatedListedAnnotatedAndDeleted() throws Exception {
        logIn("sara", "sara-pass-1");
        // UTC fields make the export's requestFor string match these clock values; end lies five
        // minutes later, which requestLength reports as 5.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.set(2024, Calendar.MARCH, 5, 0, 10, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 5);

        ourRest.sendVideoSaveInCloudRequest("101", start, end, "mp4");
        // The save request has no callback, so the export is awaited by polling the list.
        StorageListAlternativeResponseItem export = exportsOf("101", 1).get(0);
        assertEquals("2024-03-05T00:10:00.000Z", export.getRequestFor());
        assertEquals(5, export.getRequestLength());

        AtomicReference<Boolean> noted = new AtomicReference<>();
        ourRest.setOnUpdateNoteSuccessful(() -> noted.set(true));
        ourRest.sendNoteUpdate(export.getId(), "gate opened");
        await(() -> noted.get() != null);
        // The list is read again to see the note on the server's copy.
        assertEquals("gate opened", exportsOf("101", 1).get(0).getNote());

        ourRest.sendMediaDelete(export.getId());
        // After deletion the list must become empty.
        exportsOf("101", 0);
    }

    @Test
    public void exportListAfterARequestThatFailedIsDelivered() throws Exception {
        logIn("sara", "sara-pass-1");
        // Export list requests for camera 102 are made to fail. The combined request for 101 and
        // 102 runs for a second, and then a plain request for 101 must still deliver its empty
        // list.
        server.dropExportListRequestsOf("102");
        ourRest.setOnStorageListReceived(list -> { });
        ourRest.sendStorageListRequest(Arrays.asList(new CctvCamera("camera", "101"), new CctvCamera("camera", "102")));
        AppHost.run(1000);

        exportsOf("101", 0);
    }
}
