/*
 * Checks DateConverter both ways at month and year ends, where the Persian and Gregorian calendars
 * shift against each other. Each helper uses a fresh converter and reads year, month and day
 * through the getters after the conversion call. Months are 1-based in both calendars here.
 */
package com.norbelor.stream;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DateConverterTest {

    private static int[] toPersian(int year, int month, int day) {
        DateConverter converter = new DateConverter();
        converter.gregorianToPersian(year, month, day);
        return new int[]{converter.getYear(), converter.getMonth(), converter.getDay()};
    }

    private static int[] toGregorian(int year, int month, int day) {
        DateConverter converter = new DateConverter();
        converter.persianToGregorian(year, month, day);
        return new int[]{converter.getYear(), converter.getMonth(), converter.getDay()};
    }

    @Test
    public void persianYearEndsOnLeapEsfandThirtiethAndNowruzFollows() {
        // 1399 is a leap year, so Esfand has a 30th day, 20 March 2021, and Nowruz 1400 falls on
        // the next day.
        assertArrayEquals(new int[]{1399, 12, 30}, toPersian(2021, 3, 20));
        assertArrayEquals(new int[]{1400, 1, 1}, toPersian(2021, 3, 21));
        assertArrayEquals(new int[]{2021, 3, 20}, toGregorian(1399, 12, 30));
        // 1402 is not a leap year: Esfand ends on the 29th, 19 March 2024, and 1403 starts on the
        // 20th.
        assertArrayEquals(new int[]{2024, 3, 19}, toGregorian(1402, 12, 29));
        assertArrayEquals(new int[]{2024, 3, 20}, toGregorian(1403, 1, 1));
    }

    @Test
    public void shahrivarHasThirtyOneDaysAndMehrThirty() {
        assertArrayEquals(new int[]{1402, 6, 31}, toPersian(2023, 9, 22));
        assertArrayEquals(new int[]{1402, 7, 1}, toPersian(2023, 9, 23));
        assertArrayEquals(new int[]{2023, 10, 22}, toGregorian(1402, 7, 30));
        assertArrayEquals(new int[]{2023, 10, 23}, toGregorian(1402, 8, 1));
    }

    @Test
    public void gregorianYearAndFebruaryEndsMapBothWays() {
        assertArrayEquals(new int[]{1402, 10, 10}, toPersian(2023, 12, 31));
        assertArrayEquals(new int[]{1402, 10, 11}, toPersian(2024, 1, 1));
        // 2024 is a Gregorian leap year, so 29 February is Esfand 10 and Esfand 11 lands on 1
        // March.
        assertArrayEquals(new int[]{1402, 12, 10}, toPersian(2024, 2, 29));
        assertArrayEquals(new int[]{2024, 3, 1}, toGregorian(1402, 12, 11));
        assertArrayEquals(new int[]{2024, 1, 1}, toGregorian(1402, 10, 11));
    }
}
