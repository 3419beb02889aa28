/*
 * Loads after-sale records as Orderform pages and reports them through IOrderListView. Success
 * arrives through onOkList. Both it and the failure path pass afterSaleType where the interface
 * expects an order state, so the view must read that number as an after-sale type.
 */
package com.brinomex.mall.refund;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.AfterSalePageRequest;
import com.brinomex.mall.order.IOrderListView;

import java.util.List;

/**
 * 售后订单列表 "orderformreturn/list"：每条售后记录是一个订单，只带售后中的那件商品。
 * The after-sale type given to the constructor comes back with the answer as the order state.
 */
public class InTheAfterSaleOrderPresenter extends OkBasePresenter<AfterSalePageRequest, Orderform> {

    private IOrderListView iOrderListView;
    /**
     * Only echoed back; it does not enter the request built here.
     */
    private int afterSaleType;

    public InTheAfterSaleOrderPresenter(IOrderListView iOrderListView, int afterSaleType) {
        super(iOrderListView);
        this.iOrderListView = iOrderListView;
        this.afterSaleType = afterSaleType;
    }

    @Override
    public OkBaseModel<AfterSalePageRequest, Orderform> bindModel() {
        return new OkSimpleModel<>("orderformreturn/list", this);
    }

    @Override
    public Class<Orderform> transformationClass() {
        return Orderform.class;
    }

    /**
     * Empty; list replies arrive through onOkList.
     */
    @Override
    public void onOkSuccess(Orderform responseVo) {

    }

    @Override
    public void onOkList(String api, List<Orderform> listData) {
        // The api argument is ignored; the list is forwarded as received.
        iOrderListView.onOrderList(afterSaleType, listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iOrderListView.onOrderErr(afterSaleType, msg);
    }
}
