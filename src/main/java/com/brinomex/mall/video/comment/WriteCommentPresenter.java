/*
 * Posts a new comment built from a VideoCommentRequest holding the video id and content. Success
 * and failure both go to onResult tagged with this class's simple name, and PlayVideoActivity
 * treats any tag other than the like presenter's as this result.
 */
package com.brinomex.mall.video.comment;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 写视频评论 "localcuisine/addLocalCuisineVideoComment"，结果经 onResult 返回（tag 为本类简名）
 */
public class WriteCommentPresenter extends OkBasePresenter<VideoCommentRequest, String> {

    private IOkBaseView mView;

    public WriteCommentPresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<VideoCommentRequest, String> bindModel() {
        return new OkSimpleModel<>("localcuisine/addLocalCuisineVideoComment", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // responseVo is forwarded unchanged as the message text.
        mView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(getClass().getSimpleName(), msg, false);
    }
}
