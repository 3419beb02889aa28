/*
 * Fetches a video's comments, sending a VideoCommentRequest as the body. The reply list arrives
 * through onOkList and is handed to the view's onVideoComments, while failures go to onOkFail.
 */
package com.brinomex.mall.video.comment;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 视频的评论列表 "localcuisine/listLocalCuisineVideoComment"（不分页，全部评论）
 */
public class VideoCommentListPresenter extends OkBasePresenter<VideoCommentRequest, VideoComment> {

    private IVideoCommentView mView;

    public VideoCommentListPresenter(IVideoCommentView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<VideoCommentRequest, VideoComment> bindModel() {
        return new OkSimpleModel<>("localcuisine/listLocalCuisineVideoComment", this);
    }

    @Override
    public Class<VideoComment> transformationClass() {
        return VideoComment.class;
    }

    @Override
    public void onOkSuccess(VideoComment responseVo) {
    }

    @Override
    public void onOkList(String api, List<VideoComment> listData) {
        mView.onVideoComments(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onOkFail(msg);
    }

    /**
     * PlayVideoActivity implements this interface to receive the list.
     */
    public interface IVideoCommentView extends OkBaseView {
        void onVideoComments(List<VideoComment> comments);
    }
}
