package com.norbelor.security.utils;

import android.os.Build;

public class config {

    /**
     * Build.VERSION_CODES.M is API level 23.
     */
    public static final int MIN_SDK_FOR_NEW_BIOMETRIC_AUTHENTICATION = Build.VERSION_CODES.M; //version from which the new biometric auth methods are supported

    public static final String CATEGORY_UNKNOWN = "categoryUnknown";  //used of the category of the message is unknown
    public static final String SECURITY_TAG = "sectag"; //used for debugging

    /**
     * The provider name passed to JCA lookups such as KeyGenerator.getInstance. It must match
     * exactly.
     */
    public static final String ANDROID_KEY_STORE_NAME = "AndroidKeyStore"; //location where the MasterKey is stored
}
