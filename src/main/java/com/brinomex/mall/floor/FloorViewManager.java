/*
 * Builds the home-page floor views in code. getFloor makes a new, independent view for each floor.
 * refreshLastFloor keeps a single "recommended" floor whose list, adapter and layout are created
 * on the first call and reused, so later pages are added to the same view. Both paths use
 * floorLayout for the titled vertical container and goodsList for the non-scrolling list.
 */
package com.brinomex.mall.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.bean.AppFloorManagement;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.category.CategoryGoodsAdapter;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页楼层视图：每个楼层为楼层名、楼层图（有时）与楼层商品；商品列表作为最后一层“为你推荐”，分页接在后面
 */
public class FloorViewManager {

    /**
     * mLastFloor, mLastGoods and mLastAdapter are created together on the first refreshLastFloor
     * call, so they are either all null or all set.
     */
    private LinearLayout mLastFloor;
    /**
     * The adapter is built over this exact list, so changing it and then calling
     * notifyDataSetChanged is how new goods appear.
     */
    private List<Goods> mLastGoods;
    private CategoryGoodsAdapter mLastAdapter;

    /**
     * 一个楼层的视图；没有商品的楼层不显示，返回null
     */
    public View getFloor(Context context, AppFloorManagement floor) {
        // A floor whose goods list is null or empty yields no view, even if it has a name and a
        // photo.
        if (floor.getGoodsList() == null || floor.getGoodsList().isEmpty()) {
            return null;
        }
        LinearLayout layout = floorLayout(context, floor.getFloorName());
        if (!TextUtils.isEmpty(floor.getFloorPhoto())) {
            ImageView photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Full width and a fixed height of 120dp; CENTER_CROP crops the image to fill that
            // box.
            layout.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2Px(120));
            GlideHelper.displayImage(context, floor.getFloorPhoto(), photo);
        }
        // Each floor gets its own adapter over that floor's goods list.
        layout.addView(goodsList(context, new CategoryGoodsAdapter(floor.getGoodsList())));
        return layout;
    }

    /**
     * 最后一层（推荐商品）：第一次调用时建出；isRefresh 时换成这一页的商品，否则接在已有商品后面。
     * 每次返回同一个视图。
     */
    public View refreshLastFloor(Context context, List<Goods> goods, boolean isRefresh) {
        // Built lazily, so the views keep the context passed on the first call.
        if (mLastFloor == null) {
            mLastGoods = new ArrayList<>();
            mLastAdapter = new CategoryGoodsAdapter(mLastGoods);
            mLastFloor = floorLayout(context, "为你推荐");
            mLastFloor.addView(goodsList(context, mLastAdapter));
        }
        // Example: 10 goods are shown and 10 more arrive; with isRefresh the floor shows the new
        // 10, and without it shows all 20.
        if (isRefresh) {
            mLastGoods.clear();
        }
        // goods must not be null, because addAll throws on a null collection.
        mLastGoods.addAll(goods);
        mLastAdapter.notifyDataSetChanged();
        return mLastFloor;
    }

    /**
     * Creates a vertical container whose first child is the title: 16sp bold black text with 10dp
     * padding on every side.
     */
    private static LinearLayout floorLayout(Context context, String name) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(name);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        int pad = UIUtils.dp2Px(10);
        title.setPadding(pad, pad, pad, pad);
        layout.addView(title);
        return layout;
    }

    /**
     * 不自行滚动的商品列表，随首页的ScrollView滚动
     */
    private static RecyclerView goodsList(Context context, CategoryGoodsAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerUtils.initDefaultSpaceLinearRecyclerScrollEnable(context, recyclerView, adapter);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
