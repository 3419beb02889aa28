/*
 * Callbacks for one order's logistics: on success WaybillPresenter calls onWaybill and then
 * onLogisticsDetail, and on failure it calls onLogisticsErr.
 */
package com.brinomex.mall.logistic;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.LogisticsCotent;

import java.util.List;

/**
 * 订单物流跟踪的回调
 */
public interface ILogisticsView extends OkBaseView {

    /** 物流公司与运单号 */
    void onWaybill(String company, String number);

    void onLogisticsDetail(List<LogisticsCotent> response);

    void onLogisticsErr(String err);
}
