/*
 * Submits a ToOrderForm to the order-saving endpoint and hands the String reply or the error
 * message to IDownOrderView, the callback contract declared inside. The presenter keeps the view
 * from construction. Success goes to onDownOrderSuccess and failure to onDownOrderFail.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.ToOrderForm;

/**
 * 下单 "orderform/save"：按店铺各生成一个订单，成功时返回逗号分隔的订单编号
 */
public class DownOrderPresenter extends OkBasePresenter<ToOrderForm, String> {

    private IDownOrderView iDownOrderView;

    public DownOrderPresenter(IDownOrderView iDownOrderView) {
        super(iDownOrderView);
        this.iDownOrderView = iDownOrderView;
    }

    @Override
    public OkBaseModel<ToOrderForm, String> bindModel() {
        return new OkSimpleModel<>("orderform/save", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String payId) {
        // Passed through unparsed; the view has to split the returned text if it needs to.
        iDownOrderView.onDownOrderSuccess(payId);
    }

    @Override
    public void onOkFailed(String msg) {
        iDownOrderView.onDownOrderFail(msg);
    }

    /**
     * 下单的回调
     */
    public interface IDownOrderView extends OkBaseView {
        /**
         * payId is the reply string exactly as received, not a parsed number.
         */
        void onDownOrderSuccess(String payId);

        void onDownOrderFail(String msg);
    }
}
