/*
 * Submits a FamilyServiceOrder to place a family chef order and reports through
 * IOkBaseView.onResult, so it needs no view interface of its own.
 */
package com.brinomex.family.cuisine.order;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 下家厨服务订单（chefServiceOrder/order），确认服务请求或承接需求时提交，结果文字交给 onResult
 */
public class OrderFamilyServicePresenter extends OkBasePresenter<FamilyServiceOrder, String> {

    private IOkBaseView mView;

    public OrderFamilyServicePresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<FamilyServiceOrder, String> bindModel() {
        return new OkSimpleModel<>("chefServiceOrder/order", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The first argument is null. The text is the server reply on success and the error
        // message on failure, and the boolean tells them apart.
        mView.onResult(null, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(null, msg, false);
    }
}
