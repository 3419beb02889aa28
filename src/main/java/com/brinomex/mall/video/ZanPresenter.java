/*
 * Sends a like for one video. The GET parameter is the video id as a string. Success and failure
 * both go to the view's onResult with this class's simple name as the tag, which is how
 * PlayVideoActivity recognizes the reply.
 */
package com.brinomex.mall.video;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 视频点赞：GET "localcuisine/likeVideo"，参数为视频ID；每人一次。结果经 onResult 返回（tag 为本类简名）
 */
public class ZanPresenter extends OkBasePresenter<String, String> {

    private IOkBaseView mView;

    public ZanPresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("localcuisine/likeVideo", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The raw response string is passed on as the message shown to the user.
        mView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(getClass().getSimpleName(), msg, false);
    }
}
