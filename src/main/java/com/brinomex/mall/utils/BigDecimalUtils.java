package com.brinomex.mall.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * BigDecimal工具类
 */

public class BigDecimalUtils {
    /**
     * 默认保留两位小数
     */
    private static final int DEF_SCALE = 2;

    /**
     * 数值v1和v2进行比较,v1==v2->0 v1>v2->1 v1<v2->-1
     *
     * @param v1
     * @param v2
     * @return
     */
    public static int compareTo(BigDecimal v1, BigDecimal v2) {
        // Throws IllegalArgumentException if either value is null. compareTo ignores scale, so 2.0
        // and 2.00 compare as equal (0).
        checkNULL(v1, v2);
        return v1.compareTo(v2);
    }

    /**
     * v1是否大于v2
     *
     * @param v1
     * @param v2
     * @return
     */
    public static boolean V1GreaterThanV2(BigDecimal v1, BigDecimal v2) {
        // BigDecimal.compareTo returns exactly -1, 0 or 1, so testing against 1 matches any
        // greater value.
        return compareTo(v1, v2) == 1;
    }

    /**
     * v1是否小于v2
     *
     * @param v1
     * @param v2
     * @return
     */
    public static boolean V1LessThanV2(BigDecimal v1, BigDecimal v2) {
        return compareTo(v1, v2) == -1;
    }

    /**
     * v1是否等于v2
     *
     * @param v1
     * @param v2
     * @return
     */
    public static boolean V1EqualToV2(BigDecimal v1, BigDecimal v2) {
        // Equality is by numeric value, not by scale: 1.5 and 1.50 are equal here, unlike with
        // BigDecimal.equals.
        return compareTo(v1, v2) == 0;
    }

    /**
     * v1和v2值相加
     *
     * @param v1
     * @param v2
     * @return
     */
    public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
        checkNULL(v1, v2);
        return v1.add(v2);
    }

    /**
     * v1和v2值相减
     *
     * @param v1
     * @param v2
     * @return
     */
    public static BigDecimal sub(BigDecimal v1, BigDecimal v2) {
        checkNULL(v1, v2);
        return v1.subtract(v2);
    }

    /**
     * v1和v2的乘积
     *
     * @param v1
     * @param v2
     * @return
     */
    public static BigDecimal multiply(BigDecimal v1, BigDecimal v2) {
        checkNULL(v1, v2);
        return v1.multiply(v2);
    }

    /**
     * v1和v2的积
     *
     * @param v1
     * @param v2
     * @return
     */
    public static BigDecimal multiply(String v1, String v2) {
        // An empty string is rejected like null. A non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        checkNULL(v1, v2);
        return multiply(new BigDecimal(v1), new BigDecimal(v2));
    }

    /**
     * v1/v2的商
     *
     * @param v1:被除数
     * @param v2：除数
     * @param scale:保留位数
     * @param mode：保留规则
     * @return
     */
    public static BigDecimal divide(BigDecimal v1, BigDecimal v2, int scale, int mode) {
        checkNULL(v1, v2);
        // Throws ArithmeticException when v2 is zero. mode takes one of the BigDecimal.ROUND_*
        // constants.
        return v1.divide(v2, scale, mode);
    }

    /**
     * v1 / v2
     *
     * @param v1
     * @param v2
     * @return
     */
    public static BigDecimal divideRoundDown(BigDecimal v1, BigDecimal v2) {
        // Truncates toward zero at two decimals: 10 / 3 gives 3.33 and -10 / 3 gives -3.33.
        return divide(v1, v2, DEF_SCALE, BigDecimal.ROUND_DOWN);
    }


    /**
     * 按照给定的保留位数和舍入模式对number进行保留
     *
     * @param number
     * @param scale
     * @param roundingMode
     * @return
     */
    public static BigDecimal round(BigDecimal number, int scale, int roundingMode) {
        checkNULL(number);
        // A negative scale is rejected here, even though setScale itself would accept one.
        checkScale(scale);
        return number.setScale(scale, roundingMode);
    }


    /**
     * 对number以默认保留两位采用四舍五入规则进行保留
     *
     * @param number
     * @return
     */
    public static BigDecimal RoundHalfUp(BigDecimal number) {
        return round(number, DEF_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 对number以默认保留两位采用五舍六入规则进行保留
     *
     * @param number
     * @return
     */
    public static BigDecimal RoundHalfDown(BigDecimal number) {
        // HALF_DOWN differs from HALF_UP only on an exact half. 1.125 gives 1.12 here and 1.13
        // with RoundHalfUp, while 1.126 gives 1.13 in both.
        return round(number, DEF_SCALE, BigDecimal.ROUND_HALF_DOWN);
    }

    /**
     * 对number以默认保留两位采用直接舍去规则进行保留
     *
     * @param number
     * @return
     */
    public static BigDecimal RoundDown(BigDecimal number) {
        return round(number, DEF_SCALE, BigDecimal.ROUND_DOWN);
    }

    /**
     * 对number以默认保留两位采用直接进位规则进行保留
     *
     * @param number
     * @return
     */
    public static BigDecimal RoundUp(BigDecimal number) {
        // Rounds away from zero: 1.001 gives 1.01 and -1.001 gives -1.01.
        return round(number, DEF_SCALE, BigDecimal.ROUND_UP);
    }

    /**
     * 检测参数是否为null
     *
     * @param v1
     */
    private static void checkNULL(BigDecimal v1) {
        if (v1 == null) {
            throw new IllegalArgumentException("数值不能为null");
        }
    }

    /**
     * 检测参数是否为null
     *
     * @param v1
     * @param v2
     */
    private static void checkNULL(BigDecimal v1, BigDecimal v2) {
        if (v1 == null || v2 == null) {
            throw new IllegalArgumentException("数值不能为null");
        }
    }

    /**
     * 检测参数是否为null
     *
     * @param v1
     * @param v2
     */
    private static void checkNULL(String v1, String v2) {
        // isEmpty treats both null and "" as missing, so an empty string is rejected with the same
        // message.
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            throw new IllegalArgumentException("数值不能为null");
        }
    }

    /**
     * 检测scale参数的合法性
     *
     * @param scale
     */
    private static void checkScale(int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
    }
}
