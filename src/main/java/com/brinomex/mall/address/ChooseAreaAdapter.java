/*
 * Shows a list of Area objects as single text rows, one area name per row, using the only_tv
 * layout.
 */
package com.brinomex.mall.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.Area;

import java.util.List;

public class ChooseAreaAdapter extends BaseBaseAdapter<Area> {

    public ChooseAreaAdapter(Context context, List<Area> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent with attachToRoot false, so the row gets the parent's
            // layout params while the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv, parent, false);
        }
        TextView mAreaName = SuperViewHolder.get(convertView, R.id.only_tv);
        mAreaName.setText(mData.get(position).getAreaName());
        return convertView;
    }
}
