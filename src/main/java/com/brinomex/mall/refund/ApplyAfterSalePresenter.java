package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.IOkBaseView;

/**
 * 提交售后申请 {orderNumber, goodsId, returnType, returnReasonId, buyerReturnContext, photoUrls}：
 * 新申请到 "orderformreturn/apply"；被拒绝后重新申请，退款到 "order/repeat_apply_order_refund"，
 * 退货到 "order/repeat_apply_order_return_goods"。结果经 onResult 返回（tag 为本类简名）。
 */
public class ApplyAfterSalePresenter extends AfterSaleOperatePresenter {

    /**
     * @param reApply    是否为重新申请
     * @param returnType 售后类型：1 退款，2 退货
     */
    public ApplyAfterSalePresenter(IOkBaseView view, boolean reApply, int returnType) {
        super(view, !reApply ? "orderformreturn/apply"
                : returnType == 1 ? "order/repeat_apply_order_refund" : "order/repeat_apply_order_return_goods");
    }
}
