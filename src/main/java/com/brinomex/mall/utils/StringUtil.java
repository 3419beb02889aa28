/*
 * Static helpers that turn values into display text; neither keeps any state.
 */
package com.brinomex.mall.utils;

import java.util.Locale;

/**
 * 显示用的字符串转换
 */
public class StringUtil {

    /**
     * 数值等转成文字；null 为空串
     */
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 倒计时的剩余时间：不足一天为 "HH:mm:ss"，否则 "X天HH:mm:ss"，例如 90061000 毫秒为 "1天01:01:01"。
     */
    public static String millisecond2date(long millisecond) {
        // Leftover milliseconds are dropped, so 59999 gives "00:00:59"; the hours count only what
        // remains after whole days.
        long seconds = millisecond / 1000;
        long days = seconds / (24 * 3600);
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds % (24 * 3600) / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
