/*
 * Binds each DiseaseDish to a grid cell that shows its goods' image and name. The
 * item_disease_dish layout is inflated only when no recycled view is passed in. The image source
 * is the goods' main photo field passed through GoodsPhotoSplit.getFirstPhoto.
 */
package com.brinomex.mall.health;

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
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class DiseaseDishAdapter extends BaseBaseAdapter<DiseaseDish> {
    public DiseaseDishAdapter(Context context, List<DiseaseDish> data) {
        super(context, data);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the grid adds the returned cell to its parent itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_disease_dish, parent, false);
        }
        ImageView img = SuperViewHolder.get(convertView, R.id.dish_img);
        TextView name = SuperViewHolder.get(convertView, R.id.dish_name);
        Goods goods = getItem(position).getGoods();
        // When a dish has no goods, the image and name a recycled cell still shows are cleared.
        if (goods != null) {
            GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(goods.getGoodsMainPhoto()), img);
            name.setText(goods.getGoodsName());
        } else {
            GlideHelper.displayImage(mContext, null, img);
            name.setText("");
        }
        return convertView;
    }
}
