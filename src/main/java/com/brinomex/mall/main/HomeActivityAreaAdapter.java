/*
 * Fills the rows of a list of home-page promotion areas from four fixed arrays. Each row takes its
 * title, description, large image and small image from the same position in all four arrays. The
 * data passed to the constructor goes to the base adapter, and nothing in this class reads its
 * strings.
 */
package com.brinomex.mall.main;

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
 * 类描述：首页几大活动专区
 */

public class HomeActivityAreaAdapter extends BaseBaseAdapter<String> {
    /**
     * All four arrays have four entries, so only positions 0 to 3 can be shown.
     */
    private String[] mTitles = {"热销专区", "团购专区", "秒杀专区", "满减专区"};
    private String[] mDescribes = {"享受高品质生活", "团购更优惠", "低至五折", "满100减20"};
    private int[] imgsBig = {R.drawable.act_b_1, R.drawable.act_b_2, R.drawable.act_b_3, R.drawable.act_b_4};
    private int[] imgsSmall = {R.drawable.act_s_1, R.drawable.act_s_2, R.drawable.act_s_3,R.drawable.act_s_4};

    public HomeActivityAreaAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one and inflates the layout only when there is not.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_area, parent, false);
        ImageView iv_big = SuperViewHolder.get(convertView, R.id.iv_right);
        ImageView iv_small = SuperViewHolder.get(convertView, R.id.iv_bottom);
        TextView tv_name = SuperViewHolder.get(convertView, R.id.tv_name);
        TextView tv_describe = SuperViewHolder.get(convertView, R.id.tv_describe);
        // A position of 4 or more throws ArrayIndexOutOfBoundsException, so the base adapter must
        // not report more than four rows.
        tv_name.setText(mTitles[position]);
        tv_describe.setText(mDescribes[position]);
        iv_big.setImageResource(imgsBig[position]);
        iv_small.setImageResource(imgsSmall[position]);
        return convertView;
    }
}
