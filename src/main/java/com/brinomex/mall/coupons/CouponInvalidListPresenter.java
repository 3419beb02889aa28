/*
 * Posts a paged CouponPageRequest to "userCoupon/listInvalid" and forwards each page of
 * SellerStoreCoupon, or the error text, to an ICouponView. It is built like
 * CanTakeCouponPresenter, so one view can switch between the lists by swapping presenters.
 */
package com.brinomex.mall.coupons;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.CouponPageRequest;

import java.util.List;

/**
 * 用户已失效的优惠券（已使用或已过期） "userCoupon/listInvalid"，分页
 */
public class CouponInvalidListPresenter extends OkBasePresenter<CouponPageRequest, SellerStoreCoupon> {

    private ICouponView iCouponView;

    public CouponInvalidListPresenter(ICouponView iCouponView) {
        super(iCouponView);
        this.iCouponView = iCouponView;
    }

    @Override
    public OkBaseModel<CouponPageRequest, SellerStoreCoupon> bindModel() {
        return new OkSimpleModel<>("userCoupon/listInvalid", this);
    }

    @Override
    public Class<SellerStoreCoupon> transformationClass() {
        return SellerStoreCoupon.class;
    }

    /**
     * Empty, so a single-object reply is dropped; coupons reach the view only through onOkList.
     */
    @Override
    public void onOkSuccess(SellerStoreCoupon responseVo) {

    }

    @Override
    public void onOkList(String api, List<SellerStoreCoupon> listData) {
        // The raw page goes to onCouponList; merging pages and paging state belong to the view.
        iCouponView.onCouponList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iCouponView.onCouponFail(msg);
    }
}
