/*
 * Loads a page of family orders filtered by the FamilyOrderRequest fields and passes the list to
 * an IFamilyOrderListView; a failure message goes to onFamilyOrderListFail.
 */
package com.brinomex.family.cuisine.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.page.FamilyOrderRequest;

import java.util.List;

/**
 * 家厨服务订单列表（chefServiceOrder/orderList），按状态分页
 */
public class FamilyOrderListPresenter extends OkBasePresenter<FamilyOrderRequest, FamilyOrder> {

    private IFamilyOrderListView mView;

    public FamilyOrderListPresenter(IFamilyOrderListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<FamilyOrderRequest, FamilyOrder> bindModel() {
        return new OkSimpleModel<>("chefServiceOrder/orderList", this);
    }

    @Override
    public Class<FamilyOrder> transformationClass() {
        return FamilyOrder.class;
    }

    /**
     * Left empty because orders come back as a list through onOkList.
     */
    @Override
    public void onOkSuccess(FamilyOrder responseVo) {
    }

    @Override
    public void onOkList(String api, List<FamilyOrder> listData) {
        // The two request-list presenters use the same view callbacks, so a view cannot tell from
        // the call alone which presenter answered.
        mView.onFamilyOrderList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onFamilyOrderListFail(msg);
    }
}
