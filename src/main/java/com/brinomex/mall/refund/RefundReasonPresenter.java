/*
 * Binds the model to the reason endpoint and names RefundReason as the type each element of the
 * answer is read into. Results reach the view only through onOkList, which hands the whole list
 * unchanged to onReason; onOkSuccess forwards nothing. The view is kept in its own field as well
 * as in the base class, so the callbacks can call onReason and onOkFail directly.
 */
package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * Fetches the refund/return reasons from "orderformreturn/reason". A failure reaches the view's
 * onOkFail.
 */
public class RefundReasonPresenter extends OkBasePresenter<String, RefundReason> {

    private IReasonView iReasonView;

    public RefundReasonPresenter(IReasonView iReasonView) {
        super(iReasonView);
        this.iReasonView = iReasonView;
    }

    @Override
    public OkBaseModel<String, RefundReason> bindModel() {
        return new OkSimpleModel<>("orderformreturn/reason", this);
    }

    @Override
    public Class<RefundReason> transformationClass() {
        return RefundReason.class;
    }

    @Override
    public void onOkSuccess(RefundReason responseVo) {

    }

    @Override
    public void onOkList(String api, List<RefundReason> listData) {
        iReasonView.onReason(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iReasonView.onOkFail(msg);
    }
}
