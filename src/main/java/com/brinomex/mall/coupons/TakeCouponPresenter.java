/*
 * Claims one coupon by posting a SellerStoreCoupon to "userCoupon/takeCoupon". The server's text
 * reply goes back through the generic onResult, so any IOkBaseView can host this presenter without
 * a dedicated interface.
 */
package com.brinomex.mall.coupons;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 领取优惠券 "userCoupon/takeCoupon"：请求体只带 couponId 与 couponType。
 * Success and failure both reach the view's onResult with this presenter's name as the tag.
 */
public class TakeCouponPresenter extends OkBasePresenter<SellerStoreCoupon, String> {

    private IOkBaseView iOkBaseView;

    public TakeCouponPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<SellerStoreCoupon, String> bindModel() {
        return new OkSimpleModel<>("userCoupon/takeCoupon", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The tag is "TakeCouponPresenter", which lets a view running several presenters tell
        // whose result arrived; on success the message is the server's reply string.
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
