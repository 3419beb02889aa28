/*
 * Cancels an order through "orderform/cancel/user" with the order number as the GET argument. Both
 * outcomes go to IOrderOperateView.onOrderOperateResult, tagged with the simple class name
 * "CancelOrderPresenter", together with the orderState given to the constructor, unchanged.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 取消订单 "orderform/cancel/user"：GET 参数为订单编号，只有未付款的订单可以取消。
 */
public class CancelOrderPresenter extends OkBasePresenter<String, String> {

    private IOrderOperateView iOrderOperateView;
    /**
     * Not sent to the server; it only rides along to the result callback.
     */
    private int orderState;

    public CancelOrderPresenter(IOrderOperateView iOrderOperateView, int orderState) {
        super(iOrderOperateView);
        this.iOrderOperateView = iOrderOperateView;
        this.orderState = orderState;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("orderform/cancel/user", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        iOrderOperateView.onOrderOperateResult(getClass().getSimpleName(), orderState, true, responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iOrderOperateView.onOrderOperateResult(getClass().getSimpleName(), orderState, false, msg);
    }
}
