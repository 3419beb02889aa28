/*
 * Part of the mall-server stand-in: coupons (userCoupon/*).
 */
package com.brinomex.mall.server;

final class CouponApi {

    static void register(final MallServer s) {
    }
}
