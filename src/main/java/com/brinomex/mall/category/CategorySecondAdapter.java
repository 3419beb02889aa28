/*
 * Feeds the middle grid of second-level classes: one rounded text cell per ChildGoodsClass, with
 * one highlighted cell. CategoryFragment makes a new instance whenever the first-level choice
 * changes and moves the mark through setNewPosition plus notifyDataSetChanged.
 */
package com.brinomex.mall.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;

import java.util.List;

/**
 * 中间 二级目录adatper
 */

public class CategorySecondAdapter extends BaseBaseAdapter<ChildGoodsClass> {
    /**
     * Starts at 0, the child whose goods CategoryFragment loads first.
     */
    private int mCurrentPosition = 0;

    public CategorySecondAdapter(Context context, List<ChildGoodsClass> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_three, parent, false);
        }
        TextView mClassifyName = SuperViewHolder.get(convertView, R.id.only_tv);
        // The selected cell gets white text on the green shape, the others masked text on the grey
        // shape; both branches set both values because cells are recycled.
        if (mCurrentPosition == position) {
            mClassifyName.setTextColor(ResUtils.color(R.color.white));
            mClassifyName.setBackgroundResource(R.drawable.shape_green_r5);
        } else {
            mClassifyName.setTextColor(ResUtils.color(R.color.colorMask));
            mClassifyName.setBackgroundResource(R.drawable.shape_gray_r5);
        }
        ChildGoodsClass category = mData.get(position);
        mClassifyName.setText(category.getClassName());
        return convertView;
    }

    /**
     * Stores the index only; the grid repaints on the next notifyDataSetChanged.
     */
    public void setNewPosition(int position){
        mCurrentPosition = position;
    }

}
