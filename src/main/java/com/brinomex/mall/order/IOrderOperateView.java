package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseView;

/**
 * 订单操作（取消、确认收货）结果的回调
 */
public interface IOrderOperateView extends OkBaseView {

    /**
     * @param tag        哪个请求的结果（presenter 的类名）
     * @param orderState 请求时给出的订单状态
     * @param rs         是否成功
     * @param msg        服务器的提示
     */
    void onOrderOperateResult(String tag, int orderState, boolean rs, String msg);
}
