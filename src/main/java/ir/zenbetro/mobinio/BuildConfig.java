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
  public static final String AUTH_ADDRESS = "https://app.vendor.example/api/u-crm/auth/";
  public static final String WORKSPACE_MANAGER_ADDRESS = "https://app.vendor.example/api/workspace-manager/";
  public static final String API_ADDRESS = "https://app.vendor.example/api/v1/";
  public static final String STREAMING_SOCKET = "wss://stream.vendor.example";
  public static final String PORTAL_ADDRESS = "https://app.vendor.example";
  public static final String LINK_EXTENSION = "#";
  public static final String FLAVOR_serverEndPoint = "zenbetroServer";
  public static final boolean MUST_VERIFY_PHONE = true;
  public static final String FLAVOR_stores = "playStore";
  public static final String FLAVOR_securityStrictness = "s_";
  public static final boolean IS_ULTRA_SECURITY = false;
  public static final String VARIANT_TYPE = "zenbetroServer";
  public static final String VARIANT_STORE = "playStore";
}
