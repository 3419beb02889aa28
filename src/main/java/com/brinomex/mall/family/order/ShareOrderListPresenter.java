package com.brinomex.mall.family.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.OrderPageRequest;
import com.brinomex.mall.order.IOrderListView;

import java.util.List;

/**
 * 群组共享订单列表 "orderform/shareAppList"：按请求中的 userGroup 与状态分页查询。
 * 构造时给的订单状态随结果一起回传给界面。
 */
public class ShareOrderListPresenter extends OkBasePresenter<OrderPageRequest, Orderform> {

    private IOrderListView iOrderListView;
    private int orderState;

    public ShareOrderListPresenter(IOrderListView iOrderListView, int orderState) {
        super(iOrderListView);
        this.iOrderListView = iOrderListView;
        this.orderState = orderState;
    }

    @Override
    public OkBaseModel<OrderPageRequest, Orderform> bindModel() {
        return new OkSimpleModel<>("orderform/shareAppList", this);
    }

    @Override
    public Class<Orderform> transformationClass() {
        return Orderform.class;
    }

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
