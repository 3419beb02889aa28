/*
 * Checks how many whole hours remain today and how days are added to a date.
 */
package com.brinomex.mall.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimeUtilsTest {

    @Test
    public void todaysHoursRunFromTheNextHourTo23AndDaysAfterKeepTheTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long rest = DateTimeUtils.onTheDayOfTheRestHours();
        // The check is skipped if the hour changed during the call, since the two readings would
        // then disagree.
        if (hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            assertEquals(23, hour + 1 + rest);               // next hour, then rest more up to 23:00
        }
        Calendar dec31 = new GregorianCalendar(2018, Calendar.DECEMBER, 31, 14, 35);
        Calendar jan2 = new GregorianCalendar(2019, Calendar.JANUARY, 2, 14, 35);
        // Adding two days must cross the year end and keep the time of 14:35.
        assertEquals(jan2.getTime(), DateTimeUtils.getDateAfter(dec31.getTime(), 2));
    }
}
