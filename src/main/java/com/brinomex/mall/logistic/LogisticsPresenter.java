/*
 * Loads the shipping companies from "shipcompany/list" and passes the parsed ShipCompany list, or
 * the failure text, to its nested callback interface. That nested ILogisticsView has the same
 * simple name as the top-level ILogisticsView in this package but is a different type, and inside
 * this class the name refers to the nested one.
 */
package com.brinomex.mall.logistic;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 物流公司列表 "shipcompany/list"
 */
public class LogisticsPresenter extends OkBasePresenter<String, ShipCompany> {

    private ILogisticsView iLogisticsView;

    public LogisticsPresenter(ILogisticsView iLogisticsView) {
        super(iLogisticsView);
        this.iLogisticsView = iLogisticsView;
    }

    @Override
    public OkBaseModel<String, ShipCompany> bindModel() {
        return new OkSimpleModel<>("shipcompany/list", this);
    }

    @Override
    public Class<ShipCompany> transformationClass() {
        return ShipCompany.class;
    }

    /**
     * Empty; the company list comes through onOkList.
     */
    @Override
    public void onOkSuccess(ShipCompany responseVo) {
    }

    @Override
    public void onOkList(String api, List<ShipCompany> listData) {
        iLogisticsView.onLogisticsList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iLogisticsView.onLogisticsFail(msg);
    }

    /**
     * 物流公司列表的回调
     */
    public interface ILogisticsView extends OkBaseView {
        void onLogisticsList(List<ShipCompany> response);

        void onLogisticsFail(String err);
    }
}
