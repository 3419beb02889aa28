/*
 * Requests one page of orders with an OrderPageRequest and hands the list to
 * IOrderListView.onOrderList, tagged with the state number fixed at construction. Failures go to
 * onOrderErr with the same number. Results reach the view only through onOkList, the base
 * presenter's list callback.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.OrderPageRequest;

import java.util.List;

/**
 * 我的订单列表 "orderform/applist"：按请求中的状态分页查询（状态 10000 为全部）。
 * 构造时给的订单状态随结果一起回传给界面。
 */
public class OrderListPresenter extends OkBasePresenter<OrderPageRequest, Orderform> {

    private IOrderListView iOrderListView;
    private int orderState;

    public OrderListPresenter(IOrderListView iOrderListView, int orderState) {
        super(iOrderListView);
        this.iOrderListView = iOrderListView;
        this.orderState = orderState;
    }

    @Override
    public OkBaseModel<OrderPageRequest, Orderform> bindModel() {
        return new OkSimpleModel<>("orderform/applist", this);
    }

    @Override
    public Class<Orderform> transformationClass() {
        return Orderform.class;
    }

    /**
     * Left empty; a single Orderform reply is not forwarded to the view.
     */
    @Override
    public void onOkSuccess(Orderform responseVo) {
    }

    @Override
    public void onOkList(String api, List<Orderform> listData) {
        iOrderListView.onOrderList(orderState, listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iOrderListView.onOrderErr(orderState, msg);
    }
}
