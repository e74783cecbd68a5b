package com.milalin.materialdatetimepicker.utils;

public class LanguageUtils {
    /**
     * Returns the text with the digits 0-9 written as Persian digits; other characters stay.
     */
    public static String getPersianNumbers(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                chars[i] = (char) ('\u06F0' + chars[i] - '0');
            }
        }
        return new String(chars);
    }
}
