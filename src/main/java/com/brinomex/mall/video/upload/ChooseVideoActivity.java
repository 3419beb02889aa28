/*
 * Lists the device's videos from VideoUtils.getVideos in a grid and returns the tapped one to the
 * caller. The grid gets 6dp spacing and padding on all sides. A tap puts the chosen Video into the
 * "video" extra, sets the ChooseVideo result code and closes the screen.
 */
package com.brinomex.mall.video.upload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.common.utils.UIUtils;
import com.android.common.utils.video.Video;
import com.android.common.utils.video.VideoUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择视频
 */
public class ChooseVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.global_normal_gridview_3)
    private GridView mVideoGrid;

    @Override
    public int onLayoutId() {
        return R.layout.global_normal_gridview_3;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_choose_video);

        mVideoGrid.setHorizontalSpacing(UIUtils.dp2Px(6));
        mVideoGrid.setVerticalSpacing(UIUtils.dp2Px(6));
        mVideoGrid.setPadding(UIUtils.dp2Px(6),UIUtils.dp2Px(6),UIUtils.dp2Px(6),UIUtils.dp2Px(6));
        // With clipping turned off, cells scroll through the 6dp padding area instead of being cut
        // off at its edge.
        mVideoGrid.setClipToPadding(false);
        mVideoGrid.setAdapter(new ChooseVideoAdapter(this, VideoUtils.getVideos(this)));
        mVideoGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter is a ChooseVideoAdapter, so the item at this position is a Video.
        Video video = (Video) parent.getAdapter().getItem(position);
        Intent data = new Intent();
        data.putExtra("video", video);
        // The result code itself is ChooseVideo rather than RESULT_OK; UploadVideoActivity picks
        // its branch in onActivityResult by comparing resultCode with this value.
        setResult(Constants.ReturnCode.ChooseVideo, data);
        onBaseClosePage();
    }
}
