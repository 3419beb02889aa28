/*
 * Checks timeDifference on fixed timestamps and against the current time, and checks how
 * getStringTime formats second counts.
 */
package com.brinomex.mall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.common.utils.DateUtils;

import org.junit.Test;

/** The unpaid order's countdown: time since the order was placed, and its display. */
public class TimeUtilsTest {

    @Test
    public void timeDifferenceIsEndMinusStartInMillis() {
        assertEquals(720_000, TimeUtils.timeDifference("2024-06-15 10:00:00", "2024-06-15 10:12:00"));
        // From 23:59:30 to 00:00:10 across midnight is 40 seconds, and an end before the start
        // gives a negative result.
        assertEquals(40_000, TimeUtils.timeDifference("2024-06-15 23:59:30", "2024-06-16 00:00:10"));
        assertEquals(-1_000, TimeUtils.timeDifference("2024-06-15 10:00:01", "2024-06-15 10:00:00"));
        // an order placed 12 minutes ago, against the current time
        String placed = DateUtils.formatYMDHMS(System.currentTimeMillis() - 720_000);
        long lead = TimeUtils.timeDifference(placed, TimeUtils.getCurrentTime());
        // The two seconds of slack cover milliseconds lost in the second-precision strings and
        // time passing between the two readings.
        assertTrue(lead + "", lead >= 720_000 && lead <= 722_000);
    }

    @Test
    public void secondsShowAsMinutesOrHours() {
        assertEquals("00:00", TimeUtils.getStringTime(0, false));
        assertEquals("18:00", TimeUtils.getStringTime(1080, false));
        assertEquals("59:59", TimeUtils.getStringTime(3599, false));
        // Without hours the minutes keep counting past 59, so 3600 seconds shows as 60:00.
        assertEquals("60:00", TimeUtils.getStringTime(3600, false));
        assertEquals("01:01:01", TimeUtils.getStringTime(3661, true));
        assertEquals("00:00:59", TimeUtils.getStringTime(59, true));
    }
}
