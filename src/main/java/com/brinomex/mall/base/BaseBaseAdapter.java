/*
 * Base for list adapters that keeps the caller's list by reference, so callers change that list
 * and then call notifyDataSetChanged. getView passes every call to initConvertView, where a
 * subclass inflates the row when convertView is null and then binds it.
 */
package com.brinomex.mall.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 适配器基类：持有数据列表，子类在 initConvertView 里建行并绑定数据。
 * A null list counts as empty.
 */
public abstract class BaseBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public BaseBaseAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, there is no null check here: this throws if the list is null or the
        // position is out of range.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initConvertView(position, convertView, parent);
    }

    /**
     * 建立（convertView 为 null 时）并绑定第 position 行
     */
    protected abstract View initConvertView(int position, View convertView, ViewGroup parent);
}
