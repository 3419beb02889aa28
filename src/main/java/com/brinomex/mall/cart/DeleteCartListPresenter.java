/*
 * Requests the removal of cart lines given as one comma-joined id string, and reports the outcome
 * through onResult.
 */
package com.brinomex.mall.cart;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 删除购物车商品 "goodscart/delete"：GET 参数为逗号分隔的购物车ID，如 "12,15,20"。
 */
public class DeleteCartListPresenter extends OkBasePresenter<String, String> {

    private IOkBaseView iOkBaseView;

    public DeleteCartListPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("goodscart/delete", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The tag is "DeleteCartListPresenter". A view that compares it with a literal stops
        // matching if the class is renamed.
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        // Failure uses the same tag with false, carrying the message instead of the reply.
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
