/*
 * Pages through the videos for a disease at "diseasemanagement/diseasevideoList" with a
 * HealthyVideoPageRequest, parsing each item as a HealthyVideo. The list reply goes through the
 * base class and then to the view. Failures pass the message on unchanged.
 */
package com.brinomex.mall.health;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.HealthyVideoPageRequest;

import java.util.List;

/**
 * 病症相关的烹饪视频（分页）
 */
public class HealthyVideoPresenter extends OkBasePresenter<HealthyVideoPageRequest, HealthyVideo> {
    private IHealthyVideoView iHealthyVideoView;

    public HealthyVideoPresenter(IHealthyVideoView iHealthyVideoView) {
        super(iHealthyVideoView);
        this.iHealthyVideoView = iHealthyVideoView;
    }

    @Override
    public OkBaseModel<HealthyVideoPageRequest, HealthyVideo> bindModel() {
        return new OkSimpleModel<>("diseasemanagement/diseasevideoList", this);
    }

    @Override
    public Class<HealthyVideo> transformationClass() {
        return HealthyVideo.class;
    }

    /**
     * Left empty; the view is fed from onOkList.
     */
    @Override
    public void onOkSuccess(HealthyVideo responseVo) {
    }

    @Override
    public void onOkList(String api, List<HealthyVideo> listData) {
        // Base list handling runs first, then the view gets the same list.
        super.onOkList(api, listData);
        iHealthyVideoView.onHealthyVideo(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iHealthyVideoView.onHealthyVideoFail(msg);
    }

    public interface IHealthyVideoView extends OkBaseView {
        void onHealthyVideo(List<HealthyVideo> healthyVideos);

        void onHealthyVideoFail(String msg);
    }
}
