/*
 * Builds the home screen as a vlayout RecyclerView made of separate sections. initRecyclerView
 * attaches a VirtualLayoutManager and a DelegateAdapter. Each other init method returns a
 * BaseDelegateAdapter, which pairs a layout helper (linear, grid or one-plus-N) with a layout, an
 * item count and a view type from HomeAdapterInterface.viewType. Each section fills its views in
 * onBindViewHolder, and the shared context is used to load images and open activities.
 */
package com.brinomex.mall.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseDelegateAdapter;
import com.brinomex.mall.base.BaseViewHolder;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.category.GoodsClass;
import com.brinomex.mall.utils.YouthBannerUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：Presenter
 */

public class HomeAdapterPresenter implements HomeAdapterInterface.Presenter {

    private Context mContext;
    /**
     * Not assigned anywhere in this class.
     */
    private HomeAdapterInterface.View mView;

    public HomeAdapterPresenter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public DelegateAdapter initRecyclerView(RecyclerView recyclerView) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Passing true makes the delegate adapter use each section's own view type as it is, which
        // is why every section kind needs a distinct viewType constant.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        return delegateAdapter;
    }

    @Override
    public BaseDelegateAdapter initBannerAdapter(final List<AppAdvertManagement> ads) {
        // A one-item linear section that holds the carousel.
        return new BaseDelegateAdapter(mContext, new LinearLayoutHelper(), R.layout.banner_590, 1, HomeAdapterInterface.viewType.TYPE_BANNER) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                Banner mBanner = holder.getView(R.id.banner_590);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sets the banner's height to 220 dp, converted to pixels, at full width. This is
                // redone on every bind.
                layoutParams.height = UIUtils.dp2Px(220);
                mBanner.setLayoutParams(layoutParams);

                //轮播图

                if (ads != null && ads.size() > 0) {
                    // Collects one photo URL per advert, in list order. When ads is null or empty,
                    // loadBanner is not called.
                    List<String> adUrls = new ArrayList<>();
                    for (AppAdvertManagement ad : ads) {
                        adUrls.add(ad.getPhotoUrl());
                    }
                    YouthBannerUtils.loadBanner(mBanner, adUrls, true);
                }
            }
        };
    }

    @Override
    public BaseDelegateAdapter initGvMenuAdapter(List<GoodsClass> goodsClasses) {
        //列表
        List<GoodsClass> data = new ArrayList<>();
        // Builds eight new, empty GoodsClass entries, and the section shows one item for each.
        for (int i = 0; i < 8; i++) {
            GoodsClass goodsClass = new GoodsClass();
            data.add(goodsClass);
        }
        // Four columns, so the eight entries fill two rows of four.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        return new BaseDelegateAdapter(mContext, gridLayoutHelper, R.layout.item_category_detail, data.isEmpty() ? 0 : data.size(), HomeAdapterInterface.viewType.TYPE_GV) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") final int position) {
                super.onBindViewHolder(holder, position);
                // The name and icon come from the entry at the same position, and the card's click
                // listener has an empty body.
                if (data != null && data.size() > 0) {
                    holder.setText(R.id.categoryName, data.get(position).getClassName());
                    GlideHelper.displayImage(HomeAdapterPresenter.this.mContext, data.get(position).getIcon(), holder.getView(R.id.categoryImg));
                    holder.getView(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }
        };

    }

    @Override
    public BaseDelegateAdapter initTitleAdapter(final String title) {
        // A one-item section whose only text is the given title.
        return new BaseDelegateAdapter(mContext, new LinearLayoutHelper(), R.layout.item_title, 1, HomeAdapterInterface.viewType.TYPE_TITLE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.floor_name, title);
            }
        };
    }

    @Override
    public BaseDelegateAdapter initTitleMoreAdapter(final String title) {
        return new BaseDelegateAdapter(mContext, new LinearLayoutHelper(), R.layout.item_title_more, 1, HomeAdapterInterface.viewType.TYPE_TITLE_MORE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_limit_name, title);
                holder.getView(R.id.tv_limit_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "more" link opens SecondKillActivity with no extras.
                        UIUtils.openActivity(HomeAdapterPresenter.this.mContext, SecondKillActivity.class);
                    }
                });
            }
        };
    }

    @Override
    public BaseDelegateAdapter initTitleImageAdapter(final String imageUrl) {
        // A one-item section that loads the image at imageUrl with Glide.
        return new BaseDelegateAdapter(mContext, new LinearLayoutHelper(), R.layout.item_only_image, 1, HomeAdapterInterface.viewType.TYPE_TITLE_IMG) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                GlideHelper.displayImage(HomeAdapterPresenter.this.mContext, imageUrl, holder.getView(R.id.iv_title_image));
            }
        };
    }


    @Override
    public BaseDelegateAdapter initFlashSaleListAdapter(final List<Goods> goodsList) {
        // Four columns with equal weights of 25, so each item takes a quarter of the width. The
        // fixed count of 4 below makes one row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setMargin(0, 0, 0, 0);
        // Top and bottom padding of 20 and 10 and a vertical gap of 10, with no horizontal gap or
        // margin.
        gridLayoutHelper.setPadding(0, 20, 0, 10);
        gridLayoutHelper.setVGap(10);
        gridLayoutHelper.setHGap(0);
        gridLayoutHelper.setWeights(new float[]{25, 25, 25, 25});
        // White, drawn behind this section.
        gridLayoutHelper.setBgColor(Color.WHITE);
        return new BaseDelegateAdapter(mContext, gridLayoutHelper, R.layout.item_flash_sale, 4, HomeAdapterInterface.viewType.TYPE_LIST_LIMIT) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
                super.onBindViewHolder(holder, position);

            }
        };

    }

    @Override
    public BaseDelegateAdapter initGrouponAdapter() {
        final String[] mTitlesS = {"团购专区", "健康蔬菜", "精选水果"};
        final String[] mDescribes = {"团购更优惠", "一日三餐的味道", "让你爱不释手"};
        // One-plus-N layout: the first item is drawn large and the rest are arranged beside it.
        OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper();
        onePlusNLayoutHelper.setMargin(0, 0, 0, 0);
        onePlusNLayoutHelper.setPadding(10, 10, 10, 10);

        final int[] imgsSmall = {R.drawable.act_s_1, R.drawable.act_s_2, R.drawable.act_s_3, R.drawable.act_s_4};
        final int[] imgsBig = {R.drawable.act_b_1, R.drawable.act_b_2, R.drawable.act_b_3, R.drawable.act_b_4};
        // The count of 3 matches the three titles and descriptions. The image arrays have four
        // entries, but only the first three are used.
        return new BaseDelegateAdapter(mContext, onePlusNLayoutHelper, R.layout.item_activity_area, 3, HomeAdapterInterface.viewType.TYPE_GROUPON) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
                super.onBindViewHolder(holder, position);
                // Position 0 shows the large card views. Positions 1 and 2 hide card_view and fill
                // the *_small views, all taking text and images from the arrays at the same
                // position.
                if (position == 0) {
                    holder.getView(R.id.card_view).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_name, mTitlesS[position]);
                    holder.setText(R.id.tv_describe, mDescribes[position]);
                    holder.setImageResource(R.id.iv_bottom, imgsSmall[position]);
                    holder.setImageResource(R.id.iv_right, imgsBig[position]);
                } else {
                    holder.getView(R.id.card_view).setVisibility(View.GONE);
                    holder.setText(R.id.tv_name_small, mTitlesS[position]);
                    holder.setText(R.id.tv_describe_small, mDescribes[position]);
                    holder.setImageResource(R.id.iv_bottom_small, imgsSmall[position]);
                    holder.setImageResource(R.id.iv_right_small, imgsBig[position]);
                }
                // Each item gets a click listener whose body is empty.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        };

    }

    @Override
    public BaseDelegateAdapter initChoicenessListAdapter(List<Goods> goodsList) {
        // Three columns with a fixed count of 3, so this section is a single row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        return new BaseDelegateAdapter(mContext, gridLayoutHelper, R.layout.item_choiceness_goods, 3, HomeAdapterInterface.viewType.TYPE_LSIT_CHOICENESS) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
                super.onBindViewHolder(holder, position);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };

    }

    @Override
    public BaseDelegateAdapter initRecommendsList(List<Goods> goodsList) {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // An aspect ratio of 4 makes each row four times as wide as it is tall, with a 5 divider
        // between rows and 10 of bottom padding.
        linearLayoutHelper.setAspectRatio(4f);
        linearLayoutHelper.setDividerHeight(5);
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        linearLayoutHelper.setPadding(0, 0, 0, 10);
        // goodsList must not be null, since isEmpty() is called on it. The item count is its size,
        // which is 0 when it is empty.
        return new BaseDelegateAdapter(mContext, linearLayoutHelper, R.layout.item_category_goods, !goodsList.isEmpty() ? goodsList.size() : 0, HomeAdapterInterface.viewType.TYPE_LIST_RECOMMENDS) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
                super.onBindViewHolder(holder, position);

            }
        };

    }

}
