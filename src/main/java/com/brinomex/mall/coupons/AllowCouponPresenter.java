/*
 * Posts a ToOrderForm to "orderform/allowedCoupon" and hands the parsed AllowCoupon, or the error
 * text, to the view's two callbacks. bindModel names the endpoint and transformationClass the type
 * the reply is read as. onOkSuccess and onOkFailed are the result hooks that reach the view.
 */
package com.brinomex.mall.coupons;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.ToOrderForm;

/**
 * 下单时可用的优惠券 "orderform/allowedCoupon"：按要下单的购物车项计算，分平台券与店铺券
 */
public class AllowCouponPresenter extends OkBasePresenter<ToOrderForm, AllowCoupon> {

    private IAllowCouponView iAllowCouponView;

    public AllowCouponPresenter(IAllowCouponView iAllowCouponView) {
        super(iAllowCouponView);
        // Kept with its own interface type so the hooks can call onAllowedCoupon and
        // onAllowedCouponFail, which IAllowCouponView adds on top of OkBaseView.
        this.iAllowCouponView = iAllowCouponView;
    }

    @Override
    public OkBaseModel<ToOrderForm, AllowCoupon> bindModel() {
        return new OkSimpleModel<>("orderform/allowedCoupon", this);
    }

    @Override
    public Class<AllowCoupon> transformationClass() {
        return AllowCoupon.class;
    }

    @Override
    public void onOkSuccess(AllowCoupon responseVo) {
        // The whole reply goes to the view, so choosing between platform and store coupons is left
        // to it.
        iAllowCouponView.onAllowedCoupon(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iAllowCouponView.onAllowedCouponFail(msg);
    }

    /**
     * 可用优惠券的回调
     */
    public interface IAllowCouponView extends OkBaseView {
        void onAllowedCoupon(AllowCoupon coupon);

        void onAllowedCouponFail(String msg);
    }
}
