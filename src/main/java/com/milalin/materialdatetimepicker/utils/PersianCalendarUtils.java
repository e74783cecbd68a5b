/*
 * Converts between Persian calendar dates and Julian day numbers over a 2820-year cycle;
 * julianToPersian finds the year within that cycle, then uses persianToJulian to locate the year
 * and month starts.
 */
package com.milalin.materialdatetimepicker.utils;

public class PersianCalendarUtils {
    /**
     * Month is zero-based: months 0 to 5 have 31 days and later ones 30, so month 7 adds 30*7+6 =
     * 216 days.
     */
    public static long persianToJulian(long year, int month, int day){
        return (mod(year - 474d,2820) + 474 - 1) * 365 + ((long) Math.floor((double)(682 * (mod(year - 474d,2820) + 474 ) - 110)/2816))  + 1948320 + (long) 1029983 * (long) Math.floor(((double) (year - 474d)/(double) 2820)) + 
                (month < 7 ? 31 * month : 30 * month + 6)  + day;
    }
    public static boolean isPersianLeapYear(int year) {
        int x = (int) (474 + mod(year - 474, 2820));
        return mod((x + 38) * 682, 2816) < 682;
    }
    public static long julianToPersian(long julianDate){
        long dayOfYear = 0;
        long monthLength = 0;
        double L0 = julianDate - persianToJulian(475,0,1);
        long cycle = mod(L0, 1029983);
        long cycleYear;
        if (cycle != 1029982) {
            cycleYear = (long) Math.floor(((((double) 2816 * cycle) + 1031337) / ((double) 1028522)));
        } else {
            cycleYear = (long) 2820;
        }
        long persianYear =
                (long)(474 + (long) 2820 * Math.floor( (L0 / ((double)1029983) )) + cycleYear);
        dayOfYear = (julianDate+1) - persianToJulian(persianYear, 0, 1);
        double dayOfMonth = 0;
        // Past day 186, subtracting 6 lets 30-day months divide evenly: day 187 gives 181/30, ceil
        // 7, month index 6.
        if (dayOfYear>186){
            monthLength = 30;
            dayOfMonth = dayOfYear - 6;
        }else{
            monthLength = 31;
            dayOfMonth = dayOfYear;
        }
        int persianMonth = (int) (Math.ceil(dayOfMonth / monthLength) - 1);
        int startOfCurrentMonth = (int) persianToJulian(persianYear,persianMonth,1);
        // Packs year into bits 16 and up, month into bits 8 to 15, day into the low bits.
        return ((persianYear << 16) | (persianMonth << 8) | ((int)julianDate - (startOfCurrentMonth - 1) ));
    }
    /**
     * Floored modulo takes the sign of b, so mod(-1, 2820) is 2819.
     */
    public static long mod(double a, double b){
        return (long)(a - (b * Math.floor(a/b)));
    }
}
