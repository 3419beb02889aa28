/*
 * Inherits everything from OrderListPresenter except the endpoint. The OrderPageRequest request
 * type, the Orderform parsing and the view callbacks all come from the parent.
 */
package com.brinomex.mall.family.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.OrderPageRequest;
import com.brinomex.mall.order.IOrderListView;
import com.brinomex.mall.order.OrderListPresenter;

/**
 * 群组共享订单列表 "orderform/shareAppList"：按请求中的 userGroup 与状态分页查询，
 * 其余同我的订单列表（构造时给的订单状态随结果一起回传给界面）。
 */
public class ShareOrderListPresenter extends OrderListPresenter {

    /**
     * The order state is passed up unchanged; the parent stores it and uses it.
     */
    public ShareOrderListPresenter(IOrderListView iOrderListView, int orderState) {
        super(iOrderListView, orderState);
    }

    @Override
    public OkBaseModel<OrderPageRequest, Orderform> bindModel() {
        return new OkSimpleModel<>("orderform/shareAppList", this);
    }
}
