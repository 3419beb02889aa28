package com.brinomex.mall.logistic;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.LogisticsCotent;

import java.util.List;

/**
 * 订单物流跟踪的回调
 */
public interface ILogisticsView extends OkBaseView {

    void onLogisticsDetail(List<LogisticsCotent> response);

    void onLogisticsErr(String err);
}
