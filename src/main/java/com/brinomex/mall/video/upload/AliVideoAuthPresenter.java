/*
 * Requests temporary upload credentials from "localcuisine/getSTSToken". The reply is converted to
 * VideoAuth and passed to onVideoAuth, and failures go to onVideoAuthFail, so a view implementing
 * IVideoAuthView receives one of the two for each request.
 */
package com.brinomex.mall.video.upload;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 获取视频上传的临时凭证（STS）
 */
public class AliVideoAuthPresenter extends OkBasePresenter<String, VideoAuth> {
    private IVideoAuthView iVideoAuthView;

    public AliVideoAuthPresenter(IVideoAuthView iVideoAuthView) {
        super(iVideoAuthView);
        this.iVideoAuthView = iVideoAuthView;
    }

    @Override
    public OkBaseModel<String, VideoAuth> bindModel() {
        return new OkSimpleModel<>("localcuisine/getSTSToken", this);
    }

    @Override
    public Class<VideoAuth> transformationClass() {
        return VideoAuth.class;
    }

    @Override
    public void onOkSuccess(VideoAuth responseVo) {
        iVideoAuthView.onVideoAuth(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iVideoAuthView.onVideoAuthFail(msg);
    }

    /**
     * Unlike the other presenters here, failures arrive through their own callback rather than a
     * tagged onResult.
     */
    public interface IVideoAuthView extends OkBaseView {
        void onVideoAuth(VideoAuth auth);

        void onVideoAuthFail(String msg);
    }
}
