/*
 * Implemented by the views of FamilyOrderListPresenter, ChefGetMsgListPresenter and
 * CustomerGetMsgListPresenter, which all report through it.
 */
package com.brinomex.family.cuisine.order;

import com.android.xutils.mvp.okhttp.OkBaseView;

import java.util.List;

/**
 * 家厨订单/服务请求列表的回调
 */
public interface IFamilyOrderListView extends OkBaseView {
    void onFamilyOrderList(List<FamilyOrder> familyOrders);

    void onFamilyOrderListFail(String msg);
}
