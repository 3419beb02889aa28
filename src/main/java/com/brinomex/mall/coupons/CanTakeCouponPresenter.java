/*
 * Posts a paged CouponPageRequest to "userCoupon/listAllowedCoupon" and passes each returned page
 * of SellerStoreCoupon, or the error text, to an ICouponView. Only the list hook forwards data.
 * CouponListPresenter and CouponInvalidListPresenter have the same shape and differ only in
 * endpoint.
 */
package com.brinomex.mall.coupons;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.CouponPageRequest;

import java.util.List;

/**
 * 用户还可以领取的优惠券 "userCoupon/listAllowedCoupon"，分页
 */
public class CanTakeCouponPresenter extends OkBasePresenter<CouponPageRequest, SellerStoreCoupon> {

    private ICouponView iCouponView;

    public CanTakeCouponPresenter(ICouponView iCouponView) {
        super(iCouponView);
        this.iCouponView = iCouponView;
    }

    @Override
    public OkBaseModel<CouponPageRequest, SellerStoreCoupon> bindModel() {
        return new OkSimpleModel<>("userCoupon/listAllowedCoupon", this);
    }

    @Override
    public Class<SellerStoreCoupon> transformationClass() {
        return SellerStoreCoupon.class;
    }

    /**
     * Does nothing, so a single-object reply never reaches the view; coupons arrive only through
     * onOkList.
     */
    @Override
    public void onOkSuccess(SellerStoreCoupon responseVo) {

    }

    @Override
    public void onOkList(String api, List<SellerStoreCoupon> listData) {
        // The page is passed on as is; appending it to a list and advancing the page are the
        // view's job.
        iCouponView.onCouponList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iCouponView.onCouponFail(msg);
    }
}
