/*
 * Grid adapter over GoodsClass entries: for each position it inflates or reuses an
 * item_category_detail cell, looks up its image and name views, and returns the cell.
 */
package com.brinomex.mall.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;

import java.util.List;

/**
 * 二级查看更多
 */

public class HomeCategoryAdapter extends BaseBaseAdapter<GoodsClass> {

    private String[] mTitles = {"商品分类","店铺展示","开锁"};
    private int[] imgs = {R.drawable.good_category,R.drawable.store_show,R.drawable.open_lock};

    public HomeCategoryAdapter(Context context, List<GoodsClass> data) {
        super(context, data);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is returned as it is, so it keeps whatever its image and text views
        // already hold.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_detail, parent, false);
        }
        ImageView view = SuperViewHolder.get(convertView, R.id.categoryImg);
        TextView view1 = SuperViewHolder.get(convertView, R.id.categoryName);

        GoodsClass gc = mData.get(position);
        return convertView;
    }
}
