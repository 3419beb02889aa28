/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。Server times are "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /** "2019-05-01 10:00:00" → its epoch milliseconds; an empty or unreadable time gives 0. */
    public static long getMillisecond(String time) {
        if (time == null || time.isEmpty()) return 0;
        try {
            return new SimpleDateFormat(YMDHMS, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 时间间隔（毫秒）：end − start */
    public static long intervals(long start, long end) {
        return end - start;
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatYMDHMS(long millis) {
        return format(YMDHMS, new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String formatYMD(long millis) {
        return format("yyyy-MM-dd", new Date(millis));
    }

    /** HH:mm:ss */
    public static String formatHMS(long millis) {
        return format("HH:mm:ss", new Date(millis));
    }

    /** MM月dd日 */
    public static String formatMDCn(Date date) {
        return format("MM月dd日", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
