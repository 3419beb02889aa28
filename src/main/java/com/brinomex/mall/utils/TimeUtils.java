/*
 * Thin wrappers around DateUtils for formatting and subtracting timestamps in that text form, plus
 * formatting of second counts.
 */
package com.brinomex.mall.utils;

import com.android.common.utils.DateUtils;

import java.util.Locale;

/**
 * 服务器时间（"yyyy-MM-dd HH:mm:ss"）的计算和倒计时显示
 */
public class TimeUtils {

    /** 当前时间，"yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return DateUtils.formatYMDHMS(System.currentTimeMillis());
    }

    /** end − start，毫秒 */
    public static long timeDifference(String start, String end) {
        // Both strings must parse with DateUtils; a start later than end gives a negative result.
        return DateUtils.getMillisecond(end) - DateUtils.getMillisecond(start);
    }

    /**
     * 秒数显示为 "mm:ss"；showHour 为 true 时 "HH:mm:ss"（否则分钟可超过 59）
     */
    public static String getStringTime(long seconds, boolean showHour) {
        if (showHour) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        // E.g. 3725 seconds gives "62:05" here and "01:02:05" with showHour; there, too, hours
        // keep growing past 23.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
