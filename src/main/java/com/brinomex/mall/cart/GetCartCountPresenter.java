/*
 * Fetches the cart's item count as a string for the badge and hands it to onCartCount. Failures
 * are dropped.
 */
package com.brinomex.mall.cart;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 购物车商品数 "goodscart/goodsCount"，用于购物车角标。
 */
public class GetCartCountPresenter extends OkBasePresenter<String, String> {

    private ICartCountView iCartCountView;

    public GetCartCountPresenter(ICartCountView iCartCountView) {
        super(iCartCountView);
        this.iCartCountView = iCartCountView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("goodscart/goodsCount", this);
    }

    @Override
    public Class<String> transformationClass() {
        // Decoded as a String, so the view has to parse it before doing any arithmetic.
        return String.class;
    }

    @Override
    public void onOkSuccess(String number) {
        // Passed through unparsed, so an empty or non-numeric reply reaches the view as it is.
        iCartCountView.onCartCount(number);
    }

    /**
     * 角标取不到时保持原样
     */
    @Override
    public void onOkFailed(String msg) {
    }

    public interface ICartCountView extends OkBaseView {
        void onCartCount(String number);
    }
}
