/*
 * Posts a GoodsCart to the save path. It passes the returned cart-line id, as a string, or the
 * error message to the view.
 */
package com.brinomex.mall.cart;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.GoodsCart;

/**
 * 加入购物车 "goodscart/save"。成功时返回购物车项的ID（立即购买时用它下单）。
 */
public class AddGoodsToCartPresenter extends OkBasePresenter<GoodsCart, String> {

    private IAddGoodsToCartView iAddGoodsToCartView;

    public AddGoodsToCartPresenter(IAddGoodsToCartView iAddGoodsToCartView) {
        super(iAddGoodsToCartView);
        this.iAddGoodsToCartView = iAddGoodsToCartView;
    }

    @Override
    public OkBaseModel<GoodsCart, String> bindModel() {
        return new OkSimpleModel<>("goodscart/save", this);
    }

    @Override
    public Class<String> transformationClass() {
        // The reply is decoded as a plain String, so the id stays text and any numeric use needs
        // parsing.
        return String.class;
    }

    @Override
    public void onOkSuccess(String cartId) {
        iAddGoodsToCartView.onAddGoodsToCartSuccess(cartId);
    }

    @Override
    public void onOkFailed(String msg) {
        // The failure message goes to addToCartErr unchanged.
        iAddGoodsToCartView.addToCartErr(msg);
    }

    /**
     * 加入购物车的回调
     */
    public interface IAddGoodsToCartView extends OkBaseView {
        void onAddGoodsToCartSuccess(String cartId);

        void addToCartErr(String msg);
    }
}
