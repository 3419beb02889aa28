/*
 * Callbacks for a list of orders shown for reviewing: the full FamilyOrder list on success, or an
 * error message on failure.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.family.cuisine.order.FamilyOrder;

import java.util.List;

/**
 * 待评价/已评价订单列表的回调
 */
public interface ICommentListView extends OkBaseView {
    void getCommentListSuccess(List<FamilyOrder> commentList);

    void getCommentListFailure(String error);
}
