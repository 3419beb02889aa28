package com.brinomex.mall.pay;

import com.android.xutils.mvp.okhttp.OkBaseView;

/**
 * 发起支付的回调
 */
public interface IPayView extends OkBaseView {

    /**
     * @param code 服务器给出的支付参数：微信为 appid、partnerid、prepayid、noncestr、timestamp、package、sign
     *             组成的 JSON，支付宝为订单信息串，银联为交易流水号
     */
    void onPayCode(String code);

    /**
     * 取不到支付参数时服务器的提示
     */
    void onPayMsg(String msg);
}
