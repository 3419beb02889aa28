/*
 * Shows goods categories as a four-column grid block on a vlayout home page. Each cell binds a
 * GoodsClass name and an icon loaded with GlideHelper. A click hands the category and its position
 * to the HomeAdapterInterface.View supplied at construction. Every position reports
 * ITEM_TYPE_GATEGORY, so every cell inflates item_category_detail.
 */
package com.brinomex.mall.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.category.GoodsClass;

import java.util.List;

/**
 * 首页分类
 */

public class HomeGvMenuAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<GoodsClass> mData;
    private HomeAdapterInterface.View mView;

    public HomeGvMenuAdapter(Context context, List<GoodsClass> list, HomeAdapterInterface.View view) {
        mContext = context;
        mData = list;
        mView = view;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // With four spans per row and one span per cell, 10 categories fill two full rows plus two
        // cells of a third.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        return gridLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == HomeItemType.ITEM_TYPE_GATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_detail, parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // getItemCount calls mData.size() without a check, so this adapter expects a non-null
        // list; this guard only protects the read below.
        if (null != mData && mData.size() > 0) {
            final GoodsClass item = mData.get(position);
            // A null element leaves the cell with its recycled content and its previous click
            // listener.
            if (null != item) {
                holder.setText(R.id.categoryName, item.getClassName());
                GlideHelper.displayImage(mContext, item.getIcon(), holder.getView(R.id.categoryImg));
                // item and position are captured as final, so the listener reports the values
                // bound at this moment.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mView) {
                            mView.setGridMenuItemClick(item, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return HomeItemType.ITEM_TYPE_GATEGORY;
    }
}
