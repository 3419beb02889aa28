/*
 * A single success callback that delivers the whole reason list at once.
 */
package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.OkBaseView;

import java.util.List;

/**
 * 退款/退货原因列表的回调；失败走 onOkFail
 */
public interface IReasonView extends OkBaseView {

    void onReason(List<RefundReason> reasons);
}
