/*
 * Posts a CouponPageRequest to "userCoupon/list" and forwards each page of SellerStoreCoupon, or
 * the error text, to an ICouponView. Which coupons come back depends only on the request's fields;
 * the presenter adds no filtering of its own.
 */
package com.brinomex.mall.coupons;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.CouponPageRequest;

import java.util.List;

/**
 * 用户领取的优惠券，按请求的 past/use 过滤 "userCoupon/list"，分页
 */
public class CouponListPresenter extends OkBasePresenter<CouponPageRequest, SellerStoreCoupon> {

    private ICouponView iCouponView;

    public CouponListPresenter(ICouponView iCouponView) {
        super(iCouponView);
        this.iCouponView = iCouponView;
    }

    @Override
    public OkBaseModel<CouponPageRequest, SellerStoreCoupon> bindModel() {
        return new OkSimpleModel<>("userCoupon/list", this);
    }

    @Override
    public Class<SellerStoreCoupon> transformationClass() {
        return SellerStoreCoupon.class;
    }

    /**
     * Empty, so a single-object reply never reaches the view; list replies go through onOkList.
     */
    @Override
    public void onOkSuccess(SellerStoreCoupon responseVo) {

    }

    @Override
    public void onOkList(String api, List<SellerStoreCoupon> listData) {
        // The page goes to the view unchanged, in server order.
        iCouponView.onCouponList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iCouponView.onCouponFail(msg);
    }
}
