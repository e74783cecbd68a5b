/*
 * Stand-in for the app's REST server (auth, workspace manager and camera API of OurRest and the
 * cloud-storage adapter), for tests and the app's start. One MockWebServer on 127.0.0.1 answers
 * every request from the state loaded from data.json (users, workspaces, cameras, manufacturers)
 * and what later requests change: logins, random tokens that expire, the current workspace of each
 * user, camera connection edits, exports with notes and uploaded snapshots. WebSocket upgrades go to
 * the stream stand-in, which asks cameraIdOfStreamToken about the tokens issued here.
 */
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import stubs.stream.StreamServer;

public class RestServer {
    private static final String PROPERTY = "mobinio.server";
    private static final String AUTH = "/api/u-crm/auth/";
    private static final String WORKSPACES = "/api/workspace-manager/user/workspace";
    private static final String API = "/api/v1/";
    private static final Pattern SWITCH = Pattern.compile(WORKSPACES + "/(\\d+)/switch");
    private static final Pattern CAMERA = Pattern.compile(API + "camera/(\\d+)/(stream|archive-map|connection)");
    private static final Pattern EXPORT = Pattern.compile(API + "export/(\\d+)(/media)?");
    private static final double OLE_DAY_OF_EPOCH = 25569;
    private static final double MILLIS_PER_DAY = 86_400_000;

    private MockWebServer server = new MockWebServer();
    private final StreamServer streamServer = new StreamServer(this::cameraIdOfStreamToken);
    private final JsonObject data;
    private final long accessTokenMillis;
    private final Map<String, Session> sessionsByAccessToken = new HashMap<>();
    private final Map<String, Session> sessionsByRefreshToken = new HashMap<>();
    private final Map<String, String> cameraIdsByStreamToken = new ConcurrentHashMap<>();
    private final List<JsonObject> exports = new ArrayList<>();
    private final Map<Integer, byte[]> mediaByExportId = new HashMap<>();
    private final Set<String> cameraIdsOfDroppedExportLists = new HashSet<>();
    private int lastId = 1000;

    private static class Session {
        JsonObject user;
        JsonObject device;
        String accessToken;
        String refreshToken;
        long accessTokenExpiresAt;
    }

    private RestServer() {
        data = JsonParser.parseReader(new InputStreamReader(RestServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        accessTokenMillis = data.get("accessTokenMinutes").getAsLong() * 60_000;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return streamServer.upgrade(request);
                }
                return answer(request);
            }
        });
    }

    /**
     * Starts on 127.0.0.1 at the port of the "mobinio.server" setting if it is set (so an app that
     * has read it already keeps reaching the server), otherwise on a free port that it then sets.
     */
    public static RestServer start() throws IOException {
        RestServer restServer = new RestServer();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        String setting = System.getProperty(PROPERTY);
        int port;
        if (setting != null) {
            port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1));
        } else {
            // A port given to MockWebServer is bound with SO_REUSEADDR, so a later start can take it again.
            try (ServerSocket probe = new ServerSocket(0, 1, loopback)) {
                port = probe.getLocalPort();
            }
        }
        restServer.server.start(loopback, port);
        System.setProperty(PROPERTY, restServer.hostAndPort());
        return restServer;
    }

    public String hostAndPort() {
        return "127.0.0.1:" + server.getPort();
    }

    public void shutdown() throws IOException {
        streamServer.stop();
        server.shutdown();
    }

    /** Answers REST requests again on the same port after shutdown, with its sessions kept, as a server back from an outage. */
    public void restart() throws IOException {
        Dispatcher dispatcher = server.getDispatcher();
        int port = server.getPort();
        server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public StreamServer streamServer() {
        return streamServer;
    }

    /** The camera id a stream token was issued for, or null for a token this server never issued. */
    public String cameraIdOfStreamToken(String token) {
        return token == null ? null : cameraIdsByStreamToken.get(token);
    }

    /** The pictures uploaded to export/snapshot so far. */
    public synchronized List<byte[]> snapshots() {
        return new ArrayList<>(mediaByExportId.values());
    }

    /** The exports held now, oldest first. */
    public synchronized List<JsonObject> exports() {
        return new ArrayList<>(exports);
    }

    /** Drops the connection of each later request for this camera's export list, as a network that fails it. */
    public synchronized void dropExportListRequestsOf(String cameraId) {
        cameraIdsOfDroppedExportLists.add(cameraId);
    }

    /** Lets every access token issued so far expire now. */
    public synchronized void expireAccessTokens() {
        for (Session session : sessionsByAccessToken.values()) {
            session.accessTokenExpiresAt = System.currentTimeMillis();
        }
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        try {
            return route(request.getMethod(), request.getRequestUrl().encodedPath(), request);
        } catch (RuntimeException | IOException e) {
            return error(400, "Bad Request");
        }
    }

    private MockResponse route(String method, String path, RecordedRequest request) throws IOException {
        if (method.equals("POST") && path.equals(AUTH + "login")) {
            return login(body(request), request.getHeader("user-agent"));
        }
        if (method.equals("POST") && path.equals(AUTH + "refresh")) {
            return refresh(body(request));
        }
        Session session = sessionOf(request.getHeader("Authorization"));
        if (session == null) {
            return error(401, "Unauthorized");
        }
        JsonObject user = session.user;
        Matcher matcher;
        if (method.equals("GET") && path.equals(AUTH + "current")) {
            return current(session);
        }
        if (method.equals("GET") && path.equals(WORKSPACES)) {
            return json(200, workspacesOf(user));
        }
        if (method.equals("POST") && (matcher = SWITCH.matcher(path)).matches()) {
            int workspaceId = Integer.parseInt(matcher.group(1));
            if (!isMember(user, workspaceId)) {
                return error(403, "Forbidden");
            }
            user.addProperty("workspaceId", workspaceId);
            session.device.addProperty("workspaceId", workspaceId);
            return json(200, workspace(workspaceId));
        }
        if (method.equals("GET") && path.equals(API + "camera")) {
            if (user.get("workspaceId").isJsonNull()) {
                return error(400, "No workspace selected");
            }
            JsonArray cameras = new JsonArray();
            for (JsonObject camera : camerasOfCurrentWorkspace(user)) {
                JsonObject shown = camera.deepCopy();
                shown.remove("connection");
                cameras.add(shown);
            }
            return json(200, cameras);
        }
        if (method.equals("GET") && path.equals(API + "camera/status/advance")) {
            JsonArray statuses = new JsonArray();
            for (JsonObject camera : camerasOfCurrentWorkspace(user)) {
                JsonObject status = new JsonObject();
                boolean enabled = camera.get("enabled").getAsBoolean();
                status.addProperty("enabled", enabled);
                status.addProperty("connected", enabled && camera.get("configured").getAsBoolean());
                status.addProperty("recording", enabled && isRecording(camera));
                JsonObject item = new JsonObject();
                item.add("cameraId", camera.get("id"));
                item.add("status", status);
                statuses.add(item);
            }
            return json(200, statuses);
        }
        if (method.equals("GET") && path.equals(API + "camera/manufactures")) {
            return json(200, data.get("manufacturers"));
        }
        if ((matcher = CAMERA.matcher(path)).matches()) {
            JsonObject camera = camera(user, Integer.parseInt(matcher.group(1)));
            if (camera == null) {
                return error(404, "Camera not found");
            }
            return cameraPart(method, matcher.group(2), camera, request);
        }
        if (method.equals("GET") && path.equals(API + "export")) {
            if (cameraIdsOfDroppedExportLists.contains(request.getRequestUrl().queryParameter("cameraId"))) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
            JsonObject camera = camera(user, Integer.parseInt(request.getRequestUrl().queryParameter("cameraId")));
            if (camera == null) {
                return error(404, "Camera not found");
            }
            JsonArray list = new JsonArray();
            for (JsonObject export : exports) {
                if (export.get("cameraId").getAsInt() == camera.get("id").getAsInt()) {
                    list.add(export);
                }
            }
            return json(200, list);
        }
        if (method.equals("POST") && path.equals(API + "export")) {
            return exportVideo(user, body(request));
        }
        if (method.equals("POST") && path.equals(API + "export/snapshot")) {
            return exportSnapshot(user, request);
        }
        if ((matcher = EXPORT.matcher(path)).matches()) {
            JsonObject export = export(user, Integer.parseInt(matcher.group(1)));
            if (export == null) {
                return error(404, "Export not found");
            }
            return exportPart(method, matcher.group(2) != null, export, request);
        }
        return error(404, "Not Found");
    }

    private MockResponse login(JsonObject body, String userAgent) {
        String name = body.get("username").getAsString();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if ((name.equals(user.get("username").getAsString()) || localPhone(name).equals(user.get("phone").getAsString()))
                    && body.get("password").getAsString().equals(user.get("password").getAsString())) {
                Session session = new Session();
                session.user = user;
                session.device = new JsonObject();
                session.device.addProperty("id", ++lastId);
                session.device.addProperty("userId", user.get("id").getAsInt());
                session.device.add("workspaceId", user.get("workspaceId"));
                session.device.add("mode", body.get("mode"));
                session.device.addProperty("userAgent", userAgent);
                return json(201, issueTokens(session));
            }
        }
        return error(401, "Unauthorized");
    }

    /** A phone number as data.json keeps it (0XXXXXXXXXX), also when given as +98XXXXXXXXXX or 0098XXXXXXXXXX. */
    private static String localPhone(String name) {
        return name.replaceFirst("^(\\+|00)98", "0");
    }

    private MockResponse refresh(JsonObject body) {
        Session session = sessionsByRefreshToken.get(body.get("refreshToken").getAsString());
        if (session == null || !session.accessToken.equals(body.get("accessToken").getAsString())) {
            return error(401, "Unauthorized");
        }
        sessionsByRefreshToken.remove(session.refreshToken);
        sessionsByAccessToken.remove(session.accessToken);
        return json(201, issueTokens(session));
    }

    private JsonObject issueTokens(Session session) {
        session.accessToken = UUID.randomUUID().toString();
        session.refreshToken = UUID.randomUUID().toString();
        session.accessTokenExpiresAt = System.currentTimeMillis() + accessTokenMillis;
        sessionsByAccessToken.put(session.accessToken, session);
        sessionsByRefreshToken.put(session.refreshToken, session);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("accessToken", session.accessToken);
        tokens.addProperty("refreshToken", session.refreshToken);
        return tokens;
    }

    private Session sessionOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        Session session = sessionsByAccessToken.get(authorization.substring("Bearer ".length()));
        return session == null || session.accessTokenExpiresAt <= System.currentTimeMillis() ? null : session;
    }

    private MockResponse current(Session session) {
        JsonObject user = session.user.deepCopy();
        user.remove("password");
        user.addProperty("fullName", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
        user.add("workspaces", workspacesOf(session.user));
        JsonObject current = new JsonObject();
        current.add("user", user);
        if (!session.user.get("workspaceId").isJsonNull()) {
            current.add("device", session.device);
        }
        current.add("workspaceId", session.user.get("workspaceId"));
        return json(200, current);
    }

    private JsonArray workspacesOf(JsonObject user) {
        JsonArray workspaces = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("workspaces")) {
            workspaces.add(workspace(id.getAsInt()));
        }
        return workspaces;
    }

    private JsonObject workspace(int id) {
        for (JsonElement workspace : data.getAsJsonArray("workspaces")) {
            if (workspace.getAsJsonObject().get("id").getAsInt() == id) {
                return workspace.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isMember(JsonObject user, int workspaceId) {
        for (JsonElement id : user.getAsJsonArray("workspaces")) {
            if (id.getAsInt() == workspaceId) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> camerasOfCurrentWorkspace(JsonObject user) {
        List<JsonObject> cameras = new ArrayList<>();
        for (JsonElement camera : data.getAsJsonArray("cameras")) {
            if (camera.getAsJsonObject().get("workspaceId").getAsInt() == user.get("workspaceId").getAsInt()) {
                cameras.add(camera.getAsJsonObject());
            }
        }
        return cameras;
    }

    /** A camera of any workspace the user belongs to, or null. */
    private JsonObject camera(JsonObject user, int id) {
        for (JsonElement camera : data.getAsJsonArray("cameras")) {
            JsonObject object = camera.getAsJsonObject();
            if (object.get("id").getAsInt() == id && isMember(user, object.get("workspaceId").getAsInt())) {
                return object;
            }
        }
        return null;
    }

    private static boolean isRecording(JsonObject camera) {
        int recordMode = camera.getAsJsonObject("recordInformation").get("recordMode").getAsInt();
        return recordMode == 0 || recordMode == 1;
    }

    private MockResponse cameraPart(String method, String part, JsonObject camera, RecordedRequest request) throws IOException {
        if (method.equals("POST") && part.equals("stream")) {
            String token = UUID.randomUUID().toString();
            cameraIdsByStreamToken.put(token, camera.get("id").getAsString());
            return new MockResponse().setResponseCode(201).setHeader("Content-Type", "text/plain").setBody(token);
        }
        if (method.equals("GET") && part.equals("archive-map")) {
            JsonArray archiveMap = new JsonArray();
            int archiveDays = camera.getAsJsonObject("recordInformation").get("archiveAge").getAsInt();
            if (isRecording(camera) && camera.get("enabled").getAsBoolean() && archiveDays > 0) {
                double now = System.currentTimeMillis() / MILLIS_PER_DAY + OLE_DAY_OF_EPOCH;
                JsonArray range = new JsonArray();
                range.add(now);
                range.add(now - archiveDays);
                archiveMap.add(range);
            }
            JsonObject answer = new JsonObject();
            answer.add("archiveMap", archiveMap);
            return json(200, answer);
        }
        if (part.equals("connection") && method.equals("PATCH")) {
            camera.add("connection", body(request));
            camera.addProperty("configured", true);
        } else if (!(part.equals("connection") && method.equals("GET"))) {
            return error(404, "Not Found");
        }
        JsonObject connection = camera.getAsJsonObject("connection").deepCopy();
        connection.remove("password");
        return json(200, connection);
    }

    private JsonObject export(JsonObject user, int id) {
        for (JsonObject export : exports) {
            if (export.get("id").getAsInt() == id && camera(user, export.get("cameraId").getAsInt()) != null) {
                return export;
            }
        }
        return null;
    }

    private JsonObject newExport(int cameraId, int type, String requestFor, int requestLength, int progress) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject export = new JsonObject();
        export.addProperty("id", ++lastId);
        export.addProperty("cameraId", cameraId);
        export.addProperty("type", type);
        export.addProperty("createdAt", format.format(System.currentTimeMillis()));
        // stored as a time and answered in the server's own format, whatever form the request gave
        SimpleDateFormat given = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        given.setTimeZone(TimeZone.getTimeZone("UTC"));
        java.util.Date requestedAt = given.parse(requestFor, new java.text.ParsePosition(0));
        export.addProperty("requestFor", requestedAt == null ? requestFor : format.format(requestedAt));
        export.addProperty("requestLength", requestLength);
        export.add("note", null);
        export.addProperty("progress", progress);
        exports.add(export);
        return export;
    }

    /** A clip request; nothing is recorded here, so the clip stays at progress 0 without media. */
    private MockResponse exportVideo(JsonObject user, JsonObject body) {
        String startAt = body.get("startAt").getAsString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setLenient(false);
        try {
            format.parse(startAt);
        } catch (ParseException e) {
            return error(400, "startAt must be yyyy-MM-ddTHH:mm:ss.SSSZ");
        }
        JsonObject camera = camera(user, body.get("cameraId").getAsInt());
        if (camera == null) {
            return error(404, "Camera not found");
        }
        int duration = body.get("duration").getAsInt();
        if (duration <= 0) {
            return error(400, "duration must be positive");
        }
        return json(201, newExport(camera.get("id").getAsInt(), 1, startAt, duration, 0));
    }

    private MockResponse exportSnapshot(JsonObject user, RecordedRequest request) throws IOException {
        String boundary = MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        Map<String, byte[]> parts = new HashMap<>();
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.headers().get("Content-Disposition"));
                if (name.find()) {
                    parts.put(name.group(1), part.body().readByteArray());
                }
            }
        }
        if (!parts.containsKey("cameraId") || !parts.containsKey("streamDate") || !parts.containsKey("image")) {
            return error(400, "cameraId, streamDate and image are required");
        }
        JsonObject camera = camera(user, Integer.parseInt(new String(parts.get("cameraId"), StandardCharsets.UTF_8)));
        if (camera == null) {
            return error(404, "Camera not found");
        }
        JsonObject export = newExport(camera.get("id").getAsInt(), 0, new String(parts.get("streamDate"), StandardCharsets.UTF_8), 0, 100);
        mediaByExportId.put(export.get("id").getAsInt(), parts.get("image"));
        return json(201, export);
    }

    private MockResponse exportPart(String method, boolean media, JsonObject export, RecordedRequest request) throws IOException {
        int id = export.get("id").getAsInt();
        if (media && method.equals("GET")) {
            byte[] bytes = mediaByExportId.get(id);
            if (bytes == null) {
                return error(404, "Media not ready");
            }
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(bytes));
        }
        if (!media && method.equals("PATCH")) {
            export.add("note", body(request).get("note"));
            return json(200, export);
        }
        if (!media && method.equals("DELETE")) {
            exports.remove(export);
            mediaByExportId.remove(id);
            return json(200, export);
        }
        return error(404, "Not Found");
    }

    private static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", code);
        body.addProperty("message", message);
        return json(code, body);
    }
}
