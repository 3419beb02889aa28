/*
 * Shared callback of the three paged coupon presenters: one page of coupons, or an error message.
 */
package com.brinomex.mall.coupons;

import com.android.xutils.mvp.okhttp.OkBaseView;

import java.util.List;

/**
 * 优惠券列表的回调（可领取、已领取、已失效）
 */
public interface ICouponView extends OkBaseView {

    void onCouponList(List<SellerStoreCoupon> data);

    void onCouponFail(String msg);
}
