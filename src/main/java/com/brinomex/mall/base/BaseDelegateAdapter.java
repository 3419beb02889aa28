/*
 * A single vlayout section. The LayoutHelper, row layout, row count and view type are fixed at
 * construction and returned unchanged to DelegateAdapter. Each holder inflates mLayoutId without
 * attaching it to the parent, and RecyclerView does the attaching. Binding does nothing here, so
 * rows show their inflated layout unless a subclass overrides onBindViewHolder.
 */
package com.brinomex.mall.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * vlayout 的一个分区：给定排版（LayoutHelper）、行布局、行数和 view 类型，
 * 子类在 onBindViewHolder 里绑定每一行。
 * viewType 在同一个 DelegateAdapter 里要各分区不同（同布局的分区可以共用）。
 */
public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private int mLayoutId;
    private int mCount;
    private int mViewType;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutId = layoutId;
        this.mCount = count;
        this.mViewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; every holder in this section gets the same layout.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }
}
