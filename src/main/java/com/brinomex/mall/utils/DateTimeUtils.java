package com.brinomex.mall.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间计算
 */
public class DateTimeUtils {

    /**
     * 今天下一个整点之后到 23:00 还有几个整点，例如 14:35 时下一个整点是 15:00，之后还有 16:00…23:00 共 8 个；
     * 23 点以后为 -1（今天没有可选的整点）。
     */
    public static long onTheDayOfTheRestHours() {
        return 22 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * date 之后 day 天的同一时刻
     */
    public static Date getDateAfter(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }
}
