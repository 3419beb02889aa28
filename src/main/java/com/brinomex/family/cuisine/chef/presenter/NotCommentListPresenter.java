/*
 * Fetches orders not yet commented from servicecomment/notcommentedlist and forwards the parsed
 * FamilyOrder items, or an error message, to an ICommentListView. It uses the same view interface
 * as CommentListPresenter, so one screen can show either list through one set of callbacks.
 * Single-object and raw-string results are ignored.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.order.FamilyOrder;

import java.util.List;

public class NotCommentListPresenter extends OkBasePresenter<String, FamilyOrder> {

    private ICommentListView mICommentListView;

    public NotCommentListPresenter(ICommentListView iBaseView) {
        super(iBaseView);
        mICommentListView = iBaseView;
    }

    @Override
    public Class<FamilyOrder> transformationClass() {
        return FamilyOrder.class;
    }

    @Override
    public OkBaseModel<String, FamilyOrder> bindModel() {
        return new OkSimpleModel<>("servicecomment/notcommentedlist", this);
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
