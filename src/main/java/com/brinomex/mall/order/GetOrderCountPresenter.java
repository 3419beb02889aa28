/*
 * Fetches per-state order counts and passes the parsed OrderStateCount to
 * OrderCountView.onOrderCount. The request body type is String. The view interface declared here
 * has only a success method, so no OrderCountView callback runs when the request fails.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.OrderStateCount;

/**
 * 各状态订单数 "orderform/orderCount"，用于个人中心的订单角标
 */
public class GetOrderCountPresenter extends OkBasePresenter<String, OrderStateCount> {

    private OrderCountView orderCountView;

    public GetOrderCountPresenter(OrderCountView orderCountView) {
        super(orderCountView);
        this.orderCountView = orderCountView;
    }

    @Override
    public OkBaseModel<String, OrderStateCount> bindModel() {
        return new OkSimpleModel<>("orderform/orderCount", this);
    }

    @Override
    public Class<OrderStateCount> transformationClass() {
        // The reply is read into OrderStateCount, the presenter's second type argument.
        return OrderStateCount.class;
    }

    @Override
    public void onOkSuccess(OrderStateCount data) {
        orderCountView.onOrderCount(data);
    }

    /**
     * 角标取不到时保持原样
     */
    @Override
    public void onOkFailed(String msg) {
    }

    public interface OrderCountView extends OkBaseView {
        void onOrderCount(OrderStateCount data);
    }
}
