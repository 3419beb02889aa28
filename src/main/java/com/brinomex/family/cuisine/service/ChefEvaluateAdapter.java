/*
 * Fills each row of a chef-review list with one comment. The reviewer's nickname, review time and
 * text go into three text views. The reviewer's avatar is loaded into a circular image. The
 * comment's first attached picture goes into a rounded image view, or that view is hidden when
 * there is none.
 */
package com.brinomex.family.cuisine.service;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.utils.GlideOptionUtils;

import java.util.List;

public class ChefEvaluateAdapter extends BaseQuickAdapter<ChefEvaluateBean.CommentsBean, BaseViewHolder> {

    public ChefEvaluateAdapter(@Nullable List<ChefEvaluateBean.CommentsBean> data) {
        super(R.layout.item_chef_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChefEvaluateBean.CommentsBean item) {
        // The setText calls can be chained because each one returns the same holder.
        helper.setText(R.id.tv_name, item.getUserNick())
                .setText(R.id.tv_date, item.getAppraiserTime())
                .setText(R.id.tv_content, item.getComment());

        ImageView head = helper.getView(R.id.iv_head);
        ImageView photo = helper.getView(R.id.iv_photo);
        // Every row loads the avatar again, so a recycled row never keeps an earlier reviewer's
        // picture.
        GlideHelper.displayImage(mContext, item.getUserHeadPhoto(), head, GlideOptionUtils.getCircleUserOption(mContext));
        //声明一条评论一张图片。
        if (item.getAccessoryUrl() != null && item.getAccessoryUrl().size() > 0) {
            // Only the first attachment is shown, per the one-image-per-comment rule above. A null
            // or empty list hides the photo, which a recycled row may still show.
            photo.setVisibility(View.VISIBLE);
            GlideHelper.displayImage(mContext, item.getAccessoryUrl().get(0), photo,
                    GlideOptionUtils.getRoundedOption(mContext, 10));
        } else {
            photo.setVisibility(View.GONE);
        }
    }
}
