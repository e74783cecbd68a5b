/*
 * Checks SerialDate on OLE Automation dates, day counts whose fraction is the time of day. The JVM
 * zone is set to Tehran so the local-zone flag has an effect. TimeZone.setDefault changes the zone
 * for the whole JVM, so the old one is saved before each test and put back after it.
 */
package com.norbelor.stream;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SerialDateTest {

    private TimeZone defaultZone;

    @Before
    public void useTehran() {
        defaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    private static String format(Date date, String zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(date);
    }

    @Test
    public void oleDaysCountFromEndOfDecember1899InUtc() {
        assertEquals("1899-12-30 00:00:00", format(SerialDate.convertFromOADate(0, false), "UTC"));
        // 45000.75 is 45000 days after the epoch plus three quarters of a day: 15 March 2023,
        // 18:00 UTC.
        assertEquals("2023-03-15 18:00:00", format(SerialDate.convertFromOADate(45000.75, false), "UTC"));
        // the frame time as the device shows it
        assertEquals("2023-03-15 21:30:00", format(SerialDate.convertFromOADate(45000.75, false), "Asia/Tehran"));
    }

    @Test
    public void localZoneReadingKeepsTheWallClockAndUtcToLocalUndoesIt() {
        // true reads the serial as Tehran wall-clock time, so the instant is 3.5 hours earlier
        // than the false reading of the same serial.
        Date wallClock = SerialDate.convertFromOADate(45000.75, true);
        assertEquals("2023-03-15 18:00:00", format(wallClock, "Asia/Tehran"));
        // utcToLocal moves that instant forward by the offset to the UTC reading, and localToUTC
        // moves it back.
        assertEquals(SerialDate.convertFromOADate(45000.75, false), SerialDate.utcToLocal(wallClock));
        assertEquals(wallClock, SerialDate.localToUTC(SerialDate.utcToLocal(wallClock)));
    }
}
