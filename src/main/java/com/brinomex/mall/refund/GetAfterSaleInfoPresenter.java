/*
 * Fetches one after-sale record from the "orderformreturn/info" endpoint, sending
 * OrderformReturnRequest and converting the response into OrderformReturn. The result goes to the
 * view given to the constructor: onRefundOrder on success, or onRefundOrderErr with the message on
 * failure.
 */
package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

public class GetAfterSaleInfoPresenter extends OkBasePresenter<OrderformReturnRequest,OrderformReturn> {

    private IAfterSaleInfoView iAfterSaleInfoView;
    public GetAfterSaleInfoPresenter(IAfterSaleInfoView iAfterSaleInfoView) {
        super(iAfterSaleInfoView);
        this.iAfterSaleInfoView = iAfterSaleInfoView;
    }

    @Override
    public OkBaseModel<OrderformReturnRequest, OrderformReturn> bindModel() {
        return new OkSimpleModel<>("orderformreturn/info", this);
    }

    @Override
    public Class<OrderformReturn> transformationClass() {
        // Tells the base presenter which type to convert the response body into.
        return OrderformReturn.class;
    }

    @Override
    public void onOkSuccess(OrderformReturn responseVo) {
        iAfterSaleInfoView.onRefundOrder(responseVo);
    }

    @Override
    public void onOkList(String listData) {

    }

    @Override
    public void onOkFailed(String msg) {
        iAfterSaleInfoView.onRefundOrderErr(msg);
    }
}
