/*
 * Supplies one block of a vlayout home page: a fixed header card for the group-buy area, followed
 * by up to two entries from the supplied HomeGrouponClass list. Position 0 binds static text and
 * index-0 drawables from HomeItemType. Positions 1 and 2 map to list indexes 0 and 1 through
 * getHomeGrouponClass, and their images load with GlideHelper. getItemCount caps the block at
 * three rows, so only the first two list entries are ever shown, and only the header row opens
 * GrouponActivity when clicked.
 */
package com.brinomex.mall.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.groupon.GrouponActivity;

import java.util.List;

public class HomeGrouponAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<HomeGrouponClass> mData;
    private HomeAdapterInterface.View mView;

    public HomeGrouponAdapter(Context context, List<HomeGrouponClass> data
            , HomeAdapterInterface.View view) {
        this.mContext = context;
        this.mData = data;
        this.mView = view;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        OnePlusNLayoutHelper oplh = new OnePlusNLayoutHelper();
        // The block has zero outer margin and 10 pixels of padding on every side;
        // OnePlusNLayoutHelper arranges the header and the entries after it.
        oplh.setMargin(0, 0, 0, 0);
        oplh.setPadding(10, 10, 10, 10);
        return oplh;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // getItemViewType always returns TYPE_GROUPON, so a holder is always created; any other
        // type would return null.
        if (viewType == HomeAdapterInterface.viewType.TYPE_GROUPON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_area, parent, false);
            holder = new BaseViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        // The header ignores mData entirely, so it still appears when the list is null or empty.
        if (position == 0) {
            holder.getView(R.id.card_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_name, "团购专区");
            holder.setText(R.id.tv_describe, "物美价廉任你选");
            holder.setImageResource(R.id.iv_bottom, HomeItemType.imgsSmall[position]);
            holder.setImageResource(R.id.iv_right, HomeItemType.imgsBig[position]);
        } else {
            // Other positions shift down by one into mData. A null element returns before the
            // click listener below is set, so the holder keeps whatever it last displayed.
            HomeGrouponClass homeGrouponClass = getHomeGrouponClass(position);
            if (homeGrouponClass == null)
                return;
            // Holders are recycled, so card_view must be hidden here; a holder that last showed
            // the header would otherwise keep it visible.
            holder.getView(R.id.card_view).setVisibility(View.GONE);
            holder.setText(R.id.tv_name_small, homeGrouponClass.getName());
            holder.setText(R.id.tv_describe_small, homeGrouponClass.getIntro());

            GlideHelper.displayImage(mContext, homeGrouponClass.getBigImage(), holder.getView(R.id.iv_right_small));
            GlideHelper.displayImage(mContext, homeGrouponClass.getSmallImage(), holder.getView(R.id.iv_bottom_small));
        }

        // position is final so the anonymous listener can read it, and clicks on any row other
        // than 0 do nothing.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    UIUtils.openActivity(mContext, GrouponActivity.class);
                }
            }
        });
    }

    @Nullable
    private HomeGrouponClass getHomeGrouponClass(int position) {
        // Position 1 reads mData index 0, and position 2 reads index 1. Both branches return the
        // element itself, so a null element simply yields null.
        HomeGrouponClass homeGrouponClass = mData.get(position - 1);
        if (homeGrouponClass != null) {
            return homeGrouponClass;
        }
        return null;
    }


    @Override
    public int getItemCount() {
        if (mData != null) {
            // Worked values: an empty list gives 1 (header only), one entry gives 2, two entries
            // give 3, and five entries still give 3. A null list gives 1, so binding never reaches
            // mData.
            return mData.size() > 2 ? 3 : mData.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return HomeAdapterInterface.viewType.TYPE_GROUPON;
    }

}
