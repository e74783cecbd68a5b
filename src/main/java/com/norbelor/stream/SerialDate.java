package com.norbelor.stream;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * OLE Automation dates: days, with the time of day as the fraction, counted from 1899-12-30
 * 00:00. The stream frames and the archive map carry their times this way.
 */
public class SerialDate {

    /**
     * Shared formatter for logs. Callers set its time zone before formatting, and the change stays
     * for every later user.
     */
    public static SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static final long DAY_MILLIS = 86400000L;
    /**
     * 1899-12-30 00:00 UTC in Unix milliseconds, 25569 days before 1970-01-01.
     */
    private static final long OA_EPOCH_MILLIS = -25569L * DAY_MILLIS;

    /**
     * With inLocalZone false the days count in UTC, so the result is that instant. With true they
     * count in the device's zone: the result reads, in that zone, the wall clock the value holds in
     * UTC, which utcToLocal turns back into the instant. For example, 45000.5 is
     * 2023-03-15 12:00 UTC with false, and 12:00 on that day in the device's zone with true.
     */
    public static Date convertFromOADate(double oaDate, boolean inLocalZone) {
        long millis = OA_EPOCH_MILLIS + Math.round(oaDate * DAY_MILLIS);
        if (inLocalZone) {
            millis -= TimeZone.getDefault().getOffset(millis);
        }
        return new Date(millis);
    }

    /**
     * Moves a date by the device zone's offset, so that a date read as UTC wall clock reads as
     * local wall clock (Tehran: 10:00 becomes 13:30).
     */
    public static Date utcToLocal(Date date) {
        return new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
    }

    /**
     * The reverse of utcToLocal (Tehran: 13:30 becomes 10:00).
     */
    public static Date localToUTC(Date date) {
        return new Date(date.getTime() - TimeZone.getDefault().getOffset(date.getTime()));
    }
}
