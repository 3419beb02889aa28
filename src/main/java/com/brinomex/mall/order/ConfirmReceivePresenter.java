/*
 * Wraps one server call and turns both outcomes into one view callback, onOrderOperateResult, with
 * a success flag. On success the msg argument carries the server's reply text, and on failure it
 * carries the error message.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 确认收货 "orderform/receipt/user"：GET 参数为订单编号，只有已发货的订单可以确认收货。
 */
public class ConfirmReceivePresenter extends OkBasePresenter<String, String> {

    private IOrderOperateView iOrderOperateView;
    /**
     * Only echoed back in both callbacks; the request built here never reads it.
     */
    private int orderState;

    public ConfirmReceivePresenter(IOrderOperateView iOrderOperateView, int orderState) {
        super(iOrderOperateView);
        this.iOrderOperateView = iOrderOperateView;
        this.orderState = orderState;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("orderform/receipt/user", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The tag is the simple class name "ConfirmReceivePresenter", so a view that runs several
        // operation presenters can tell their answers apart.
        iOrderOperateView.onOrderOperateResult(getClass().getSimpleName(), orderState, true, responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iOrderOperateView.onOrderOperateResult(getClass().getSimpleName(), orderState, false, msg);
    }
}
