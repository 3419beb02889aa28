/*
 * Response body of the allowed-coupon query: two lists of the same coupon type, one of platform
 * coupons and one of store coupons, with getters only.
 */
package com.brinomex.mall.coupons;

import java.util.List;

/**
 * 下单时可用的优惠券：平台券与店铺券两个列表
 */
public class AllowCoupon {

    private List<SellerStoreCoupon> platformCoupon; //平台优惠券
    private List<SellerStoreCoupon> sellerStoreCoupon; //店铺优惠券

    public List<SellerStoreCoupon> getPlatformCoupon() {
        return platformCoupon;
    }

    public List<SellerStoreCoupon> getSellerStoreCoupon() {
        return sellerStoreCoupon;
    }
}
