package com.milalin.materialdatetimepicker.utils;

public class PersianCalendarUtils {
    public static long persianToJulian(long year, int month, int day){
        return (ceil(year - 474d,2820) + 474 - 1) * 365 + ((long) Math.floor((double)(682 * (ceil(year - 474d,2820) + 474 ) - 110)/2816))  + 1948320 + (long) 1029983 * (long) Math.floor(((double) (year - 474d)/(double) 2820)) + 
                (month < 7 ? 31 * month : 30 * month + 6)  + day;
    }
    public static boolean isPersianLeapYear(int year) {
        int x = (int) (474 + ceil((double) year - 474, (double) 2820));
        return ceil((double) (x + 38) * 682, (double) 2816) < 682;
    }
    public static long julianToPersian(long julianDate){
        long dayOfGregorianYear = 0;
        long lengthOfGregorianYear = 0;
        double L0 = julianDate - persianToJulian(475,0,1);
        long cycle = ceil((double) L0 , (double)1029983);
        long cycleYear;
        if (cycle != 1029982) {
            cycleYear = (long) Math.floor(((((double) 2816 * cycle) + 1031337) / ((double) 1028522)));
        } else {
            cycleYear = (long) 2820;
        }
        long gregorianYear =
                (long)(474 + (long) 2820 * Math.floor( (L0 / ((double)1029983) )) + cycleYear);
        dayOfGregorianYear = (julianDate+1) - persianToJulian(gregorianYear, 0, 1);
        double dayOfMonth = 0;
        if (dayOfGregorianYear>186){
            lengthOfGregorianYear = 30;
            dayOfMonth =(double) dayOfGregorianYear - 6;
        }else{
            lengthOfGregorianYear = 31;
            dayOfMonth =(double) dayOfGregorianYear;
        }
        int gregorianMonth = (int) (Math.ceil(dayOfMonth / (double) lengthOfGregorianYear) - 1);
        int startOfCurrentMonth = (int) persianToJulian(gregorianYear,gregorianMonth,1);
        return ((gregorianYear << 16) | (gregorianMonth << 8) | ((int)julianDate - (startOfCurrentMonth - 1) ));
    }
    public static long ceil(double a, double b){
        return (long)(a - (b * Math.floor(a/b)));
    }
}
