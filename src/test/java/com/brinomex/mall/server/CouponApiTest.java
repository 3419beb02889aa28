package com.brinomex.mall.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CouponApiTest {

    private static String minutes(int n) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + n * 60_000L));
    }

    /** A coupon of 50 minimum, store 1's when a store coupon. */
    private static JsonObject coupon(int type, String start, String end, boolean use) {
        JsonObject c = new JsonObject();
        c.addProperty("couponType", type);
        c.addProperty("storeId", 1);
        c.addProperty("requirePrice", new BigDecimal("50.00"));
        c.addProperty("validTimeStart", start);
        c.addProperty("validTimeEnd", end);
        c.addProperty("use", use);
        return c;
    }

    @Test
    public void aCouponIsUsableUnusedWithinItsDatesFromItsMinimumAmount() {
        Map<Long, BigDecimal> amounts = new HashMap<>();
        amounts.put(1L, new BigDecimal("30.00"));
        amounts.put(2L, new BigDecimal("20.00"));
        String past = minutes(-1), future = minutes(1);
        assertEquals(true, CouponApi.usable(coupon(1, past, future, false), amounts));     // whole 50 reaches 50
        assertEquals(false, CouponApi.usable(coupon(2, past, future, false), amounts));    // store 1 has 30
        assertEquals(false, CouponApi.usable(coupon(1, past, future, true), amounts));
        assertEquals(false, CouponApi.usable(coupon(1, future, minutes(60), false), amounts));
        assertEquals(false, CouponApi.usable(coupon(1, minutes(-60), past, false), amounts));
        amounts.put(1L, new BigDecimal("49.99"));
        assertEquals(false, CouponApi.usable(coupon(2, past, future, false), amounts));
        amounts.put(1L, new BigDecimal("50"));
        assertEquals(true, CouponApi.usable(coupon(2, past, future, false), amounts));
        amounts.remove(1L);
        assertEquals(false, CouponApi.usable(coupon(2, past, future, false), amounts));    // no goods of store 1
    }
}
