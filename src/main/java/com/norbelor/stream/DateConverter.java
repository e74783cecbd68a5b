package com.norbelor.stream;

import com.milalin.materialdatetimepicker.utils.PersianCalendarUtils;

import java.time.LocalDate;

/**
 * Converts one date between the Gregorian and the Persian (Jalali) calendar with the arithmetic of
 * PersianCalendarUtils. Months are 1 to 12 on both sides, in the arguments and in getMonth().
 */
public class DateConverter {

    public static final String[] georgianMonths = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    public static final String[] jalaliMonths = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /**
     * Julian day number of 1970-01-01, the day count PersianCalendarUtils works in.
     */
    private static final long JULIAN_DAY_OF_EPOCH = 2440588;

    private int year;
    private int month;
    private int day;

    public void gregorianToPersian(int year, int month, int day) {
        long persian = PersianCalendarUtils.julianToPersian(LocalDate.of(year, month, day).toEpochDay() + JULIAN_DAY_OF_EPOCH);
        this.year = (int) (persian >> 16);
        this.month = (int) ((persian >> 8) & 0xFF) + 1;
        this.day = (int) (persian & 0xFF);
    }

    public void persianToGregorian(int year, int month, int day) {
        LocalDate date = LocalDate.ofEpochDay(PersianCalendarUtils.persianToJulian(year, month - 1, day) - JULIAN_DAY_OF_EPOCH);
        this.year = date.getYear();
        this.month = date.getMonthValue();
        this.day = date.getDayOfMonth();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
