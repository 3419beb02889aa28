/*
 * Uses the top-level ILogisticsView of this package, not the one nested in LogisticsPresenter. On
 * success one Waybill reply feeds two callbacks in a fixed order: company and tracking number
 * first, then the tracking records.
 */
package com.brinomex.mall.logistic;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.Waybill;

/**
 * 订单物流 "logistics/find_waybill_number"：GET 参数为订单编号，答复物流公司、运单号与跟踪记录
 */
public class WaybillPresenter extends OkBasePresenter<String, Waybill> {

    private ILogisticsView iLogisticsView;

    public WaybillPresenter(ILogisticsView iLogisticsView) {
        super(iLogisticsView);
        this.iLogisticsView = iLogisticsView;
    }

    @Override
    public OkBaseModel<String, Waybill> bindModel() {
        return new OkSimpleModel<>("logistics/find_waybill_number", this);
    }

    @Override
    public Class<Waybill> transformationClass() {
        return Waybill.class;
    }

    @Override
    public void onOkSuccess(Waybill waybill) {
        // The view gets the header fields before the record list, in separate calls.
        iLogisticsView.onWaybill(waybill.getShipCompany(), waybill.getShipCode());
        iLogisticsView.onLogisticsDetail(waybill.getData());
    }

    @Override
    public void onOkFailed(String msg) {
        iLogisticsView.onLogisticsErr(msg);
    }
}
