/*
 * Shows one video with its comments. initSuccessView reads the CuisineVideo extra, fills a header
 * inflated into the comment ListView, starts playback when a play URL exists, and asks
 * VideoCommentListPresenter for the comments, which come back through onVideoComments. Like and
 * publish requests go through ZanPresenter and WriteCommentPresenter; both answer through
 * onResult, which tells them apart by tag. mZan, mLikes and mCommentTotal are kept locally and
 * change only on a successful reply; they are not read again from the server.
 */
package com.brinomex.mall.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.cuisine.CuisineVideo;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.video.comment.CommentListAdapter;
import com.brinomex.mall.video.comment.VideoComment;
import com.brinomex.mall.video.comment.VideoCommentListPresenter;
import com.brinomex.mall.video.comment.VideoCommentRequest;
import com.brinomex.mall.video.comment.WriteCommentPresenter;
import com.brinomex.mall.video.comment.WriteCommentView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 播放视频：extra "video_info" 为要播放的 CuisineVideo。播放视频、显示标题和详情，
 * 列出全部评论，可点赞（需登录）和写评论（发布时需登录）。
 */
public class PlayVideoActivity extends BaseActivity implements VideoCommentListPresenter.IVideoCommentView,
        IOkBaseView, WriteCommentView.IPublishComment {

    @ViewInject(R.id.play_video_view)
    private VideoView mVideoView;
    @ViewInject(R.id.play_video_title)
    private TextView mVideoTitle;
    @ViewInject(R.id.play_video_nick_name)
    private TextView mNickName;
    @ViewInject(R.id.play_video_time)
    private TextView mTime;
    @ViewInject(R.id.play_video_description)
    private TextView mDescription;
    @ViewInject(R.id.play_video_zan_img)
    private ImageView mZanImg;
    @ViewInject(R.id.play_video_zan)
    private TextView mZanCount;
    @ViewInject(R.id.play_video_comment_count)
    private TextView mCommentCount;
    @ViewInject(R.id.play_video_comments)
    private ListView mCommentList;

    private CuisineVideo mVideo;
    private List<VideoComment> mComments;
    private CommentListAdapter mAdapter;
    private boolean mZan;       //当前用户是否已点赞
    private int mLikes;         //点赞数
    private int mCommentTotal;  //评论数

    @Override
    public int onLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("视频详情");
        hideCartIcon();
        // Precondition: the extra must be present, since every step below dereferences mVideo
        // directly.
        mVideo = (CuisineVideo) getIntent().getSerializableExtra("video_info");
        // 视频详情是评论列表的头部，与评论一起滚动
        View head = View.inflate(this, R.layout.head_play_video, null);
        // Binds the @ViewInject fields against the header's views, so it has to run before the
        // setText calls that fill them.
        x.view().inject(this, head);
        // The false flag makes the header row not selectable as a list item; adding it before
        // setAdapter is what older platform versions require for header views.
        mCommentList.addHeaderView(head, null, false);

        mVideoTitle.setText(mVideo.getName());
        mNickName.setText(mVideo.getNickName());
        mTime.setText(mVideo.getAddTime());
        mDescription.setText(mVideo.getDescription());
        mZan = mVideo.getZan();
        // Null counts from the server show as 0; for example a null getLikeCount() gives mLikes 0.
        mLikes = mVideo.getLikeCount() == null ? 0 : mVideo.getLikeCount();
        mCommentTotal = mVideo.getCommentCount() == null ? 0 : mVideo.getCommentCount();
        showZan();
        mCommentCount.setText("评论 " + mCommentTotal);

        // The adapter keeps this exact list instance, so onVideoComments refills it in place
        // rather than replacing it.
        mComments = new ArrayList<>();
        mAdapter = new CommentListAdapter(this, mComments);
        mCommentList.setAdapter(mAdapter);

        // 服务器给的是相对路径时，拼在图片/文件地址之后
        String url = mVideo.getPlayUrl();
        // With an empty play URL the video view stays idle, but the comments still load.
        if (!TextUtils.isEmpty(url)) {
            mVideoView.setMediaController(new MediaController(this));
            mVideoView.setVideoURI(Uri.parse(GlideHelper.resolve(url)));
            mVideoView.start();
        }
        requestComments();
    }

    private void showZan() {
        // Green icon once liked; the count always comes from mLikes.
        mZanImg.setImageResource(mZan ? R.drawable.ic_zan_green : R.drawable.ic_zan);
        mZanCount.setText(String.valueOf(mLikes));
    }

    /**
     * Called at start and after each successful comment; the request carries only the video id.
     */
    private void requestComments() {
        VideoCommentRequest vo = new VideoCommentRequest();
        vo.setLocalCuisineVideoId(mVideo.getId());
        new VideoCommentListPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onVideoComments(List<VideoComment> comments) {
        // Clearing first makes a reload replace the rows rather than append to them; a null reply
        // leaves the list empty.
        mComments.clear();
        if (comments != null) mComments.addAll(comments);
        mAdapter.notifyDataSetChanged();
    }

    @Event({R.id.play_video_zan_layout, R.id.play_video_write_comment})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_video_zan_layout:
                // Not logged in: the login screen opens instead of sending the like, and nothing
                // is sent after login returns.
                if (!UserCache.getLoginState()) {
                    UIUtils.openActivity(this, LoginActivity.class);
                } else {
                    new ZanPresenter(this).GET(getClass(), String.valueOf(mVideo.getId()), false);
                }
                break;
            case R.id.play_video_write_comment:
                // this is passed as the IPublishComment callback, so text entered in the popup
                // comes back through publishComment.
                new WriteCommentView(this, this).show(v);
                break;
        }
    }

    @Override
    public void publishComment(String content) {
        VideoCommentRequest vo = new VideoCommentRequest();
        vo.setLocalCuisineVideoId(mVideo.getId());
        vo.setContent(content);
        new WriteCommentPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        // The message shows for success and failure alike; on failure nothing else changes.
        ShowInfo(msg);
        if (!isOk) return;
        // The tag is the presenter's simple name. Any tag other than ZanPresenter's is taken as
        // the comment result, so "WriteCommentPresenter" goes to the else branch.
        if (ZanPresenter.class.getSimpleName().equals(tag)) {
            mZan = true;
            // Counted locally: for example 12 likes become 13 without a refetch.
            mLikes++;
            showZan();
        } else {
            // Incremented locally before the reload, because the list reply carries no total.
            mCommentTotal++;
            mCommentCount.setText("评论 " + mCommentTotal);
            requestComments();
        }
    }

    @Override
    public void onSubDestroy() {
        // Releases the player when the activity is torn down.
        mVideoView.stopPlayback();
    }
}
