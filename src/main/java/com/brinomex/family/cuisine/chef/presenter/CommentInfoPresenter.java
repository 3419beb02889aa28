/*
 * Fetches the review state of one dish using a CommentInfoRequest. It hands the single
 * CommentInfoBean to an ICommentIfoView through getCommentInfoSuccess, or the failure message
 * through getCommentInfoFailure.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.chef.bean.CommentInfoBean;
import com.brinomex.family.cuisine.chef.bean.CommentInfoRequest;

/**
 * 一道菜的评价详情（servicecomment/info）：厨师信息，已评价时带上评价内容
 */
public class CommentInfoPresenter extends OkBasePresenter<CommentInfoRequest, CommentInfoBean> {

    /**
     * Held with the specific view type; the base class gets the same object.
     */
    private ICommentIfoView mView;

    public CommentInfoPresenter(ICommentIfoView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<CommentInfoRequest, CommentInfoBean> bindModel() {
        return new OkSimpleModel<>("servicecomment/info", this);
    }

    @Override
    public Class<CommentInfoBean> transformationClass() {
        return CommentInfoBean.class;
    }

    @Override
    public void onOkSuccess(CommentInfoBean responseVo) {
        // Passed on without checks; when isCommented is false, getCsc may hold only the chef's
        // details.
        mView.getCommentInfoSuccess(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.getCommentInfoFailure(msg);
    }

    public interface ICommentIfoView extends OkBaseView {
        void getCommentInfoSuccess(CommentInfoBean commentInfoBean);

        void getCommentInfoFailure(String error);
    }
}
