/*
 * Grid adapter that shows one thumbnail per Video. A cell view is inflated only when none is
 * recycled, and on every bind the thumbnail is loaded from the video's file path.
 */
package com.brinomex.mall.video.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.common.utils.video.Video;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.android.common.utils.video.VideoUtils;

import java.util.List;

public class ChooseVideoAdapter extends BaseBaseAdapter<Video> {
    public ChooseVideoAdapter(Context context, List<Video> data) {
        super(context, data);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_video, parent, false);
        }
        ImageView mVideoFace = SuperViewHolder.get(convertView, R.id.item_video);
        Video video = getItem(position);
        // The thumbnail is set on every bind, not only on inflation, so a reused cell always shows
        // the video at its current position.
        VideoUtils.showVideoThumbnail(video.getPath(), mVideoFace);
        return convertView;
    }
}
