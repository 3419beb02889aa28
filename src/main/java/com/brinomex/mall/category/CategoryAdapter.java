/*
 * Feeds the left-hand list of first-level goods classes: one text row per GoodsClass, with a
 * single selected row; the owner calls setNewPosition and then notifyDataSetChanged to move the
 * mark.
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
 * 左边 一级目录adatper
 */
public class CategoryAdapter extends BaseBaseAdapter<GoodsClass> {
    /**
     * Index of the highlighted row; it starts at 0 and is never checked against the list size.
     */
    private int mCurrentPosition = 0;

    public CategoryAdapter(Context context, List<GoodsClass> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv_h183, parent, false);
        }
        TextView mClassifyName = SuperViewHolder.get(convertView, R.id.only_tv);
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // colours of the row it showed before.
        if (mCurrentPosition == position) {
            mClassifyName.setTextColor(ResUtils.color(R.color.app_style_main_color));
            mClassifyName.setBackgroundColor(ResUtils.color(R.color.white));
        } else {
            mClassifyName.setTextColor(ResUtils.color(R.color.app_text_mirror_color));
            mClassifyName.setBackgroundColor(ResUtils.color(R.color.app_bg_main_color));
        }
        GoodsClass category = mData.get(position);
        mClassifyName.setText(category.getClassName());
        return convertView;
    }

    /**
     * Only stores the index; rows repaint on the next notifyDataSetChanged.
     */
    public void setNewPosition(int position){
        mCurrentPosition = position;
    }

}
