/*
 * Backs a drop-down menu of disease names in which at most one row is marked as checked. The
 * checked index is stored in checkItemPosition, with -1 meaning none is checked. setCheckItem
 * stores a new index and redraws every row. initConvertView marks the row at that index with the
 * main style color, a visible tick and the selected background, and gives every other row the
 * plain look.
 */
package com.brinomex.mall.health;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;

import java.util.List;

public class DiseaseMenuAdapter extends BaseBaseAdapter<Disease> {

    /**
     * Holds -1 when no row is checked, which is also its starting value.
     */
    private int checkItemPosition = -1;

    public DiseaseMenuAdapter(Context context, List<Disease> data) {
        super(context, data);
    }

    /*
    选中/取消选中一个item
     */
    public void setCheckItem(int position) {
        // Passing -1, or any index outside the list, leaves every row unchecked.
        this.checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drop_down_menu, parent, false);
        }
        TextView tv = SuperViewHolder.get(convertView, R.id.menu_name);
        ImageView tick = SuperViewHolder.get(convertView, R.id.tick);
        tv.setText(getItem(position).getNameCn());
        // Each branch sets the text color, the tick and the background, because a recycled cell
        // may still carry the look of the row it showed before.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                tv.setTextColor(ResUtils.color(R.color.app_style_main_color));
                tick.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.drawable.bg_menu_select);
            } else {
                tv.setTextColor(ResUtils.color(R.color.app_text_main_color));
                // INVISIBLE, unlike GONE, keeps the tick's space in the layout.
                tick.setVisibility(View.INVISIBLE);
                convertView.setBackgroundResource(R.drawable.bg_menu_unselect);
            }
        } else {
            tv.setTextColor(ResUtils.color(R.color.app_text_main_color));
            tick.setVisibility(View.INVISIBLE);
            convertView.setBackgroundResource(R.drawable.bg_menu_unselect);
        }
        return convertView;
    }

    public int getCheckItemPosition() {
        return checkItemPosition;
    }
}
