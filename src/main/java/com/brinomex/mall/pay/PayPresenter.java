/*
 * Sends a ToPayOrderform and passes the reply string untouched to IPayView.onPayCode, or the error
 * message to onPayMsg. The string is not parsed here; how to read it depends on the payType set in
 * the request.
 */
package com.brinomex.mall.pay;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 订单支付 "orderform/payOrder"：按订单编号与支付方式取得唤起第三方支付的参数
 */
public class PayPresenter extends OkBasePresenter<ToPayOrderform, String> {

    private IPayView iPayView;

    public PayPresenter(IPayView iPayView) {
        super(iPayView);
        this.iPayView = iPayView;
    }

    @Override
    public OkBaseModel<ToPayOrderform, String> bindModel() {
        return new OkSimpleModel<>("orderform/payOrder", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String code) {
        iPayView.onPayCode(code);
    }

    @Override
    public void onOkFailed(String msg) {
        iPayView.onPayMsg(msg);
    }
}
