/* Stand-in for the map support library (not the real SDK): rounding of coordinates. */
package com.support.map;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalPointUtils {

    /** Rounds half up to the given number of decimal places, e.g. parse(39.9151195, 6) = 39.91512. */
    public static double parse(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
