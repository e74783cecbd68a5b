/*
 * Checks three utility functions: convertFA replaces only the ASCII digits with Persian ones and
 * keeps dots, slashes, colons and spaces; humanReadableByteCountBin steps by 1024 with one
 * decimal; generateMJPEG returns a MediaFormat whose MIME key is set.
 */
package com.norbelor.stream.utils;

import static org.junit.Assert.assertEquals;

import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void convertFaTurnsOnlyDigitsPersian() {
        assertEquals("۲.۲.۳۰", Utils.convertFA("2.2.30"));
        assertEquals("۱۴۰۲/۰۹/۰۱  ۰۷:۵۸", Utils.convertFA("1402/09/01  07:58"));
    }

    @Test
    public void byteCountsUseBinaryUnits() {
        assertEquals("1023 B", Utils.humanReadableByteCountBin(1023));
        // 1536 / 1024 = 1.5, so the count is printed in KiB.
        assertEquals("1.5 KiB", Utils.humanReadableByteCountBin(1536));
        assertEquals("3.0 MiB", Utils.humanReadableByteCountBin(3L * 1024 * 1024));
    }

    @Test
    public void mjpegFormatCarriesTheMjpegType() {
        assertEquals("video/mJpeg", UtilsKt.generateMJPEG().getString(MediaFormat.KEY_MIME));
    }
}
