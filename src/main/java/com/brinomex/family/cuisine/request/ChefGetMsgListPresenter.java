/*
 * Loads the service requests a chef has received and passes them as FamilyOrder items to an
 * IFamilyOrderListView. It uses a String request type and returns results only through onOkList;
 * failures go to onFamilyOrderListFail.
 */
package com.brinomex.family.cuisine.request;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.order.FamilyOrder;
import com.brinomex.family.cuisine.order.IFamilyOrderListView;

import java.util.List;

/**
 * 厨师收到的服务请求（chefservice/serviceMessageList）：自己作为服务者的待确认请求
 */
public class ChefGetMsgListPresenter extends OkBasePresenter<String, FamilyOrder> {

    /**
     * Kept as IFamilyOrderListView so the same view can also serve FamilyOrderListPresenter.
     */
    private IFamilyOrderListView mView;

    public ChefGetMsgListPresenter(IFamilyOrderListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<String, FamilyOrder> bindModel() {
        return new OkSimpleModel<>("chefservice/serviceMessageList", this);
    }

    @Override
    public Class<FamilyOrder> transformationClass() {
        return FamilyOrder.class;
    }

    @Override
    public void onOkSuccess(FamilyOrder responseVo) {
    }

    @Override
    public void onOkList(String api, List<FamilyOrder> listData) {
        // The api argument is dropped here.
        mView.onFamilyOrderList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onFamilyOrderListFail(msg);
    }
}
