/*
 * Fetches already commented orders from servicecomment/commentedlist and forwards the parsed
 * FamilyOrder items, or an error message, to an ICommentListView. Responses are parsed as
 * FamilyOrder per transformationClass. Only the list callback and the failure callback reach the
 * view, while single-object and raw-string results are ignored.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.order.FamilyOrder;

import java.util.List;

public class CommentListPresenter extends OkBasePresenter<String, FamilyOrder> {

    private ICommentListView mICommentListView;

    public CommentListPresenter(ICommentListView iBaseView) {
        super(iBaseView);
        mICommentListView = iBaseView;
    }

    @Override
    public Class<FamilyOrder> transformationClass() {
        return FamilyOrder.class;
    }

    @Override
    public OkBaseModel<String, FamilyOrder> bindModel() {
        return new OkSimpleModel<>("servicecomment/commentedlist", this);
    }

    @Override
    public void onOkSuccess(FamilyOrder responseVo) {

    }

    @Override
    public void onOkList(String api, List<FamilyOrder> listData) {
        // The base handling runs first, and only then does the view receive the list.
        super.onOkList(api, listData);
        mICommentListView.getCommentListSuccess(listData);
    }

    @Override
    public void onOkList(String listData) {
    }

    @Override
    public void onOkFailed(String msg) {
        mICommentListView.getCommentListFailure(msg);
    }
}
