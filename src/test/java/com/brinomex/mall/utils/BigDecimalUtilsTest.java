/*
 * Pins down BigDecimalUtils. Comparisons go by value whatever the scale, and the arithmetic and
 * rounding results shown have two decimal places. Null, empty or negative-scale input must throw
 * IllegalArgumentException.
 */
package com.brinomex.mall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brinomex.mall.MallTest;

import org.junit.Test;

import java.math.BigDecimal;

public class BigDecimalUtilsTest extends MallTest {

    @Test
    public void comparesByValueAndRejectsMissingNumbers() {
        BigDecimal two = new BigDecimal("2.0"), twoAnd = new BigDecimal("2.00"), more = new BigDecimal("2.01");
        // 2.0 and 2.00 differ only in scale yet must compare equal, which BigDecimal.equals would
        // deny.
        assertEquals("true false true true", BigDecimalUtils.V1EqualToV2(two, twoAnd) + " " + BigDecimalUtils.V1GreaterThanV2(two, twoAnd)
                + " " + BigDecimalUtils.V1GreaterThanV2(more, two) + " " + BigDecimalUtils.V1LessThanV2(twoAnd, more));
        // 10/3 gives 3.33 and -10/3 gives -3.33, so rounding down cuts toward zero rather than
        // toward negative infinity.
        assertEquals("37.50 0.01 3.33 -3.33", BigDecimalUtils.multiply("12.50", "3") + " " + BigDecimalUtils.sub(more, twoAnd) + " "
                + BigDecimalUtils.divideRoundDown(BigDecimal.TEN, new BigDecimal(3)) + " " + BigDecimalUtils.divideRoundDown(BigDecimal.TEN.negate(), new BigDecimal(3)));
        for (Runnable call : new Runnable[]{() -> BigDecimalUtils.add(two, null), () -> BigDecimalUtils.compareTo(null, two),
                () -> BigDecimalUtils.multiply("", "3"), () -> BigDecimalUtils.RoundDown(null),
                () -> BigDecimalUtils.round(two, -1, BigDecimal.ROUND_DOWN)}) {
            try {
                call.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void roundsToTwoPlacesByEachRule() {
        BigDecimal half = new BigDecimal("1.125"), over = new BigDecimal("-1.001");
        // 1.125 lies exactly halfway, so half-up gives 1.13 and half-down gives 1.12. For -1.001,
        // down cuts to -1.00 while up moves away from zero to -1.01.
        assertEquals("1.13 1.12 1.12 1.13 -1.00 -1.01", BigDecimalUtils.RoundHalfUp(half) + " " + BigDecimalUtils.RoundHalfDown(half) + " "
                + BigDecimalUtils.RoundDown(half) + " " + BigDecimalUtils.RoundUp(half) + " " + BigDecimalUtils.RoundDown(over) + " "
                + BigDecimalUtils.RoundUp(over));
    }
}
