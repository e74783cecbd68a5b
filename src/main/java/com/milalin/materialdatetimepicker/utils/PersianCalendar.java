package com.milalin.materialdatetimepicker.utils;

import java.util.Calendar;

/**
 * Today's date in the Persian (Jalali) calendar, taken at construction in the default time zone.
 * The month is zero-based.
 */
public class PersianCalendar {
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
    // Julian day number of 1970-01-01.
    private static final long JULIAN_DAY_OF_EPOCH = 2440588;

    private final int persianYear;
    private final int persianMonth;
    private final int persianDay;

    public PersianCalendar() {
        Calendar calendar = Calendar.getInstance();
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        long persian = PersianCalendarUtils.julianToPersian(localMillis / MILLIS_PER_DAY + JULIAN_DAY_OF_EPOCH);
        persianYear = (int) (persian >> 16);
        persianMonth = (int) ((persian >> 8) & 0xFF);
        persianDay = (int) (persian & 0xFF);
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }
}
