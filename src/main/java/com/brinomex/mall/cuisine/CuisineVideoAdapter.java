/*
 * Binds each CuisineVideo to an item_video row: author name, time, description, like and comment
 * counts, a liked or unliked icon, a circular avatar and a thumbnail taken from the video's play
 * URL. Clicks on the play area, the like area and the comment count are registered as child
 * clicks, so whoever owns the adapter handles them through its item-child listener.
 */
package com.brinomex.mall.cuisine;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.common.utils.video.VideoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.view.SelectableRoundedImageView;

import java.util.List;

public class CuisineVideoAdapter extends BaseQuickAdapter<CuisineVideo, BaseViewHolder> {

    public CuisineVideoAdapter(@Nullable List<CuisineVideo> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CuisineVideo item) {
        helper.setText(R.id.video_nick_name, item.getNickName());
        helper.setText(R.id.video_time, item.getAddTime());
        helper.setText(R.id.video_description, item.getDescription());
        helper.setText(R.id.video_nick_name, item.getNickName());
        helper.setText(R.id.video_zan, String.valueOf(item.getLikeCount()));
        helper.setImageResource(R.id.zan_img, item.getZan() ? R.drawable.ic_zan_green : R.drawable.ic_zan);
        helper.setText(R.id.video_comments, String.valueOf(item.getCommentCount()));

        ImageView avatar = helper.getView(R.id.video_avatar);
        // Resets the view to the default drawable before the load starts, so a recycled row shows
        // that drawable rather than the previous item's avatar while the new image loads.
        avatar.setImageResource(R.drawable.default_img);
        SelectableRoundedImageView face = helper.getView(R.id.video_face);

        GlideHelper.displayImage(mContext, item.getHeadPhoto(), avatar, GlideOptionUtils.getCircleUserOption(mContext));

        face.setImageResource(R.drawable.default_banner_img);
        VideoUtils.showVideoThumbnail(item.getPlayUrl(), face);

        helper.addOnClickListener(R.id.play_video_layout);
        helper.addOnClickListener(R.id.zan_layout);
        helper.addOnClickListener(R.id.video_comments);
    }
}
