package com.norbelor.stream.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.milalin.materialdatetimepicker.utils.LanguageUtils;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Shared constants and helpers of the stream package. The top-level functions of Utils.kt beside
 * this file compile to UtilsKt, so the two do not clash.
 */
public class Utils {

    /**
     * Sent as the user-agent header of every REST request.
     */
    public static final String REQUEST_HEADER = "Mobinio/2.2.30 (Android)";

    /**
     * Minutes after it was stored that an access token is used without refreshing it first.
     */
    public static final int MINUTES_FOR_VALIDITY = 10;

    /**
     * Period in milliseconds over which VideoView averages the data and packet rates.
     */
    public static final long SPEED_AVERAGE_TIME = 2000;

    /**
     * Period in milliseconds of the downloaded-data labels' refresh.
     */
    public static final long CHECK_DOWNLOADED_DATA_RATE = 1000;

    /**
     * Set while HomeActivity is gone, so the polling chains and the socket stop.
     */
    public static boolean isAllGone = false;

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Replaces each Latin digit with the Persian digit of the same value; other characters stay.
     */
    public static String convertFA(String text) {
        return LanguageUtils.getPersianNumbers(text);
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            hex[i * 2] = HEX_DIGITS[(bytes[i] & 0xFF) >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(hex);
    }

    public static Bitmap decodeBase64(String input) {
        byte[] decoded = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
    }

    /**
     * Returns null for a null bitmap.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Binary units with one decimal, e.g. 1536 gives "1.5 KiB"; below 1024 the bytes are shown
     * whole, e.g. "512 B".
     */
    public static String humanReadableByteCountBin(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %ciB", (double) bytes / (1L << (unit * 10)), "KMGTPE".charAt(unit - 1));
    }

    public static void saveStringInSharedPref(String key, String value, Context context) {
        context.getSharedPreferences("appSharedPreferences", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
