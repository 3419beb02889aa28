/*
 * Callback contract shared by OrderListPresenter and InTheAfterSaleOrderPresenter. The first int
 * is whatever number the presenter was constructed with.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.Orderform;

import java.util.List;

/**
 * 订单列表的回调，orderState 为请求时给出的订单状态（标明是哪个列表的结果）
 */
public interface IOrderListView extends OkBaseView {

    void onOrderList(int orderState, List<Orderform> datas);

    void onOrderErr(int orderState, String msg);
}
