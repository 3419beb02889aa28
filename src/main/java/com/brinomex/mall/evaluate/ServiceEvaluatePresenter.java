/*
 * Loads the paged list of orders that have not yet received a service review and passes it to an
 * order-list view. bindModel ties the presenter to its endpoint, and transformationClass makes
 * each item parse as an Orderform. onOkList forwards the list and onOkFailed forwards the error
 * text, each tagged with OrderStates.SERVICE_STATE so the view receives the state together with
 * the data.
 */
package com.brinomex.mall.evaluate;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.PageRequest;
import com.brinomex.mall.order.IOrderListView;
import com.brinomex.mall.order.OrderStates;

import java.util.List;

/**
 * 待服务评价的订单 "orderformcomment/unvaluedOrder"：已收货、店铺还未评价的订单，分页。
 * 结果以订单状态 SERVICE_STATE 交给列表。
 */
public class ServiceEvaluatePresenter extends OkBasePresenter<PageRequest, Orderform> {

    /**
     * Typed as IOrderListView so that onOrderList and onOrderErr, which take an order state, can
     * be called on it directly.
     */
    private IOrderListView mView;

    public ServiceEvaluatePresenter(IOrderListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<PageRequest, Orderform> bindModel() {
        return new OkSimpleModel<>("orderformcomment/unvaluedOrder", this);
    }

    @Override
    public Class<Orderform> transformationClass() {
        return Orderform.class;
    }

    /**
     * Left empty because this presenter delivers results only through onOkList; a single parsed
     * Orderform is ignored.
     */
    @Override
    public void onOkSuccess(Orderform responseVo) {
    }

    @Override
    public void onOkList(String api, List<Orderform> listData) {
        mView.onOrderList(OrderStates.SERVICE_STATE, listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onOrderErr(OrderStates.SERVICE_STATE, msg);
    }
}
