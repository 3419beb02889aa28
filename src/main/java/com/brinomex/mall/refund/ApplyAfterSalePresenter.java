package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 提交售后申请 {orderNumber, goodsId, returnType, returnReasonId, buyerReturnContext, photoUrls}：
 * 新申请到 "orderformreturn/apply"；被拒绝后重新申请，退款到 "order/repeat_apply_order_refund"，
 * 退货到 "order/repeat_apply_order_return_goods"。结果经 onResult 返回（tag 为本类简名）。
 */
public class ApplyAfterSalePresenter extends OkBasePresenter<OrderformReturn, String> {

    private IOkBaseView mView;
    private String api;

    /**
     * @param reApply    是否为重新申请
     * @param returnType 售后类型：1 退款，2 退货
     */
    public ApplyAfterSalePresenter(IOkBaseView view, boolean reApply, int returnType) {
        super(view);
        mView = view;
        if (!reApply) {
            api = "orderformreturn/apply";
        } else if (returnType == 1) {
            api = "order/repeat_apply_order_refund";
        } else {
            api = "order/repeat_apply_order_return_goods";
        }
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
