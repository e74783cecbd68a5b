package ir.zenbetro.mobinio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ir.zenbetro.mobinio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zenbetroServerPlayStoreS_";
  public static final int VERSION_CODE = 229;
  public static final String VERSION_NAME = "2.2.30";
  // Java system property "mobinio.server" ("127.0.0.1:PORT") points these at a server over plain http and ws.
  private static final String SERVER = System.getProperty("mobinio.server");
  public static final String AUTH_ADDRESS = SERVER == null ? "https://app.vendor.example/api/u-crm/auth/" : "http://" + SERVER + "/api/u-crm/auth/";
  public static final String WORKSPACE_MANAGER_ADDRESS = SERVER == null ? "https://app.vendor.example/api/workspace-manager/" : "http://" + SERVER + "/api/workspace-manager/";
  public static final String API_ADDRESS = SERVER == null ? "https://app.vendor.example/api/v1/" : "http://" + SERVER + "/api/v1/";
  public static final String STREAMING_SOCKET = SERVER == null ? "wss://stream.vendor.example" : "ws://" + SERVER;
  public static final String PORTAL_ADDRESS = SERVER == null ? "https://app.vendor.example" : "http://" + SERVER;
  public static final String LINK_EXTENSION = "#";
  public static final String FLAVOR_serverEndPoint = "zenbetroServer";
  public static final boolean MUST_VERIFY_PHONE = true;
  public static final String FLAVOR_stores = "playStore";
  public static final String FLAVOR_securityStrictness = "s_";
  public static final boolean IS_ULTRA_SECURITY = false;
  public static final String VARIANT_TYPE = "zenbetroServer";
  public static final String VARIANT_STORE = "playStore";
}
