/*
 * Posts the details of an already uploaded video, carried in a CuisineVideo, to
 * "localcuisine/addLocalCuisineVideo". The result string and a success flag go to onResult, tagged
 * with this class's simple name so the view can tell this reply from other requests.
 */
package com.brinomex.mall.video.upload;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.cuisine.CuisineVideo;

/**
 * 提交已上传视频的信息（标题、描述、菜系、做法、地区、视频ID），结果经 onResult 返回
 */
public class UploadVideoPresenter extends OkBasePresenter<CuisineVideo, String> {
    private IOkBaseView mIOkBaseView;

    public UploadVideoPresenter(IOkBaseView iBaseView) {
        super(iBaseView);
        this.mIOkBaseView = iBaseView;
    }

    @Override
    public OkBaseModel<CuisineVideo, String> bindModel() {
        return new OkSimpleModel<>("localcuisine/addLocalCuisineVideo", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The server reply is forwarded unparsed as the message.
        mIOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mIOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
