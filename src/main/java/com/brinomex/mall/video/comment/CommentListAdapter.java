/*
 * Binds each VideoComment to one row of the comment list. A row view is inflated only when no
 * recycled view is passed in, its children are looked up through SuperViewHolder, and then the
 * nickname, time, content and round avatar are filled from the item at that position.
 */
package com.brinomex.mall.video.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.utils.GlideOptionUtils;

import java.util.List;

public class CommentListAdapter extends BaseBaseAdapter<VideoComment> {
    public CommentListAdapter(Context context, List<VideoComment> data) {
        super(context, data);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse; inflating with the parent
        // but attachToRoot false gives correct layout params without adding the row to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, parent, false);
        }
        TextView mNickName = SuperViewHolder.get(convertView, R.id.comment_nick_name);
        TextView mTime = SuperViewHolder.get(convertView, R.id.comment_time);
        TextView mContent = SuperViewHolder.get(convertView, R.id.comment_content);
        ImageView mAvatar = SuperViewHolder.get(convertView, R.id.comment_avatar);

        // The default image is set first so that a reused row does not keep the previous comment's
        // avatar while this comment's head photo is being loaded.
        mAvatar.setImageResource(R.drawable.default_img);

        final VideoComment videoComment = getItem(position);
        mNickName.setText(videoComment.getNickName());
        mTime.setText(videoComment.getAddTime());
        mContent.setText(videoComment.getContent());

        GlideHelper.displayImage(mContext, videoComment.getHeadPhoto(), mAvatar,
                GlideOptionUtils.getCircleUserOption(mContext));
        return convertView;
    }
}
