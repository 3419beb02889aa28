/*
 * Posts a CommentDetailRequest to servicecomment/addcomment and reports back through
 * IOkBaseView.onResult, with true for success and false for failure.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.chef.bean.CommentDetailRequest;

/**
 * 提交一道菜的评价（servicecomment/addcomment），结果文字交给 onResult
 */
public class CommentDetailPresenter extends OkBasePresenter<CommentDetailRequest, String> {

    private IOkBaseView mView;

    public CommentDetailPresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<CommentDetailRequest, String> bindModel() {
        return new OkSimpleModel<>("servicecomment/addcomment", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // Both outcomes use the same text slot, so the server reply and the error message are told
        // apart only by the boolean; the first argument is null.
        mView.onResult(null, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(null, msg, false);
    }
}
