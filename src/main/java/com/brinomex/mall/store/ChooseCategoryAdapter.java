/*
 * Lists store categories as single text rows, showing each StoreCategory's name in the only_tv
 * layout.
 */
package com.brinomex.mall.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.StoreCategory;

import java.util.List;

public class ChooseCategoryAdapter extends BaseBaseAdapter<StoreCategory> {
    public ChooseCategoryAdapter(Context context, List<StoreCategory> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. A recycled row is rebound, so
        // setText must run on every call to overwrite the previous item's name.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv, parent, false);
        }
        TextView name = SuperViewHolder.get(convertView, R.id.only_tv);
        name.setText(mData.get(position).getName());
        return convertView;
    }
}
