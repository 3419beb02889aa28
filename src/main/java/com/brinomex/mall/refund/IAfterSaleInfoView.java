/*
 * ApplyAfterSalesActivity implements this to receive one after-sale record or an error message.
 */
package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.OkBaseView;

/**
 * 售后详情的回调
 */
public interface IAfterSaleInfoView extends OkBaseView {

    void onRefundOrder(OrderformReturn orderformReturn);

    void onRefundOrderErr(String msg);
}
