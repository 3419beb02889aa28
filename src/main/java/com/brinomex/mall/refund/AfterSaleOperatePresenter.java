/*
 * Runs one after-sale request whose endpoint path is fixed at construction, and reports through
 * IOkBaseView.onResult with a success flag. ApplyAfterSalePresenter reuses it by passing the path
 * it chooses. Since the tag comes from getClass(), that subclass reports its own simple name.
 */
package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 买家对一条售后记录的操作，api 为 Constants.API.BUYER_SET_SHIP（寄回商品，填写退货物流
 * {orderNumber, goodsId, shipCompanyName, shipCode}）或 Constants.API.BUYER_CANCEL_REFUND（撤销申请
 * {orderNumber, goodsId}）。结果经 onResult 返回（tag 为本类简名）。
 */
public class AfterSaleOperatePresenter extends OkBasePresenter<OrderformReturn, String> {

    private IOkBaseView mView;
    /**
     * Endpoint path for every request of this instance; only bindModel reads it.
     */
    private String api;

    public AfterSaleOperatePresenter(IOkBaseView view, String api) {
        super(view);
        mView = view;
        this.api = api;
    }

    @Override
    public OkBaseModel<OrderformReturn, String> bindModel() {
        return new OkSimpleModel<>(api, this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        mView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(getClass().getSimpleName(), msg, false);
    }
}
