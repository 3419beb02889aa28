/*
 * Sends a changed cart line to the update path and reports both outcomes through the view's shared
 * onResult callback.
 */
package com.brinomex.mall.cart;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.GoodsCart;

/**
 * 修改购物车商品数量 "goodscart/update"：请求体带购物车ID、商品ID、规格与新数量。
 */
public class CartUpdatePresenter extends OkBasePresenter<GoodsCart, String> {

    private IOkBaseView iOkBaseView;

    public CartUpdatePresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<GoodsCart, String> bindModel() {
        return new OkSimpleModel<>("goodscart/update", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // Tags the result with this class's simple name, "CartUpdatePresenter", so one view can
        // tell which request answered. Renaming the class changes the tag.
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        // Uses the same tag with false and the error message.
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
