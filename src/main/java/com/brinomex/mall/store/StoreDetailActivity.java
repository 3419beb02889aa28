/*
 * Shows one store's header, two featured goods and a paged grid of its other goods, plus a
 * favorite toggle. Calls run in a fixed order: initSuccessView reads "store_id" and asks
 * GetStoreInfoPresenter for the store, and onStoreInfo fills the header and issues the first
 * GoodsListPresenter request. Each later page is requested when the scroll view is pulled at its
 * end. onGoodsList fills the featured slots from the first non-empty page only and appends the
 * rest to mData, which the grid adapter shares. Favorite changes go through
 * ChangeStoreFavoritePresenter and come back through onResult.
 */
package com.brinomex.mall.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.favorite.ChangeStoreFavoritePresenter;
import com.brinomex.mall.goods.GoodsListPresenter;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;
import com.brinomex.mall.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class StoreDetailActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<ScrollView>, IGoodsListView,
        GetStoreInfoPresenter.IGetStoreInfoView, IOkBaseView {

    private Long storeId = -1L;
    private StoreGoodsListAdapter mAdapter;
    private List<Goods> mData;
    /**
     * Set by onStoreInfo and null until a non-null store arrives, so the favorite button does
     * nothing before then.
     */
    private SellerStore store = null;

    @ViewInject(R.id.store_pulltorefresh_scrollview)
    private PullToRefreshScrollView mPtrView;
    @ViewInject(R.id.grid_goods)
    private ScrollGridView storeDetailGoods;

    @ViewInject(R.id.storeName)
    private TextView storeName;

    @ViewInject(R.id.store_detail_favorite)
    private TextView mStoreFavorite;
    /**
     * Kept equal to mStoreFavorite's activated state by refreshFavoriteView.
     */
    private boolean isFavorite = false;

    @ViewInject(R.id.logo)
    private ImageView logo;

    @ViewInject(R.id.store_goods_1_root)
    RelativeLayout mStoreGoods1Root;
    @ViewInject(R.id.store_goods_1_img)
    private ImageView mGoods1Img;
    @ViewInject(R.id.store_goods_1_brand)
    private TextView mGoods1Brand;
    @ViewInject(R.id.store_goods_1_name)
    private TextView mGoods1Name;
    @ViewInject(R.id.store_goods_2_root)
    RelativeLayout mStoreGoods2Root;
    @ViewInject(R.id.store_goods_2_img)
    private ImageView mGoods2Img;
    @ViewInject(R.id.store_goods_2_brand)
    private TextView mGoods2Brand;
    @ViewInject(R.id.store_goods_2_name)
    private TextView mGoods2Name;

    // 顶部商品是否已设置
    private boolean init = false;

    @Override
    public int onLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        storeId = getIntent().getLongExtra("store_id", -1);

        // Without a store id only a message is shown; the pull view, list and adapter stay unset
        // and no request is made.
        if (storeId == -1) {
            ShowInfo("店铺信息获取失败");

        } else {
            initPtrView();
            // Stops the grid from taking focus inside the scroll view.
            storeDetailGoods.setFocusable(false);
            mData = new ArrayList<>();
            mAdapter = new StoreGoodsListAdapter(this, mData);
            storeDetailGoods.setAdapter(mAdapter);
            requestStoreInfo();
        }
    }

    /**
     * 初始化
     */
    private void initPtrView() {
        // Only the end of the scroll view triggers onRefresh, which loads the next page of goods
        // instead of reloading.
        mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setScrollingWhileRefreshingEnabled(true);

    }

    @Event(R.id.store_detail_favorite)
    private void onStoreFavorite(View v) {
        // Logged-out users are sent to login instead of toggling; a logged-in toggle also needs a
        // loaded store with an id.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(this, LoginActivity.class);
        } else if (store != null && store.getId() != null) {
            new ChangeStoreFavoritePresenter(this).GET(getClass(), String.valueOf(store.getId()), false);
        }
    }

    private void toStoreCategory(View v) {
        if (storeId != -1) {
            UIUtils.openActivity(this, StoreCategoryActivity.class, "store_id", storeId);
        }
    }

    /**
     * 请求店铺信息
     */
    private void requestStoreInfo() {
        // 获取店铺基本信息
        new GetStoreInfoPresenter(this).GET(getClass(), String.valueOf(storeId), false);
    }

    /**
     * 请求店铺商品
     */
    private void requestGoods() {
        if (storeId == -1) {
            ShowInfo("请求失败");
            return;
        }
        GoodsPageRequest vo = new GoodsPageRequest();
        // Pages of 20 goods, limited to the community held in UserCache.
        vo.setLimit(20);
        // page is advanced only by onGoodsList after a non-empty result, so after a failed or
        // empty request the same page is asked for again.
        vo.setPage(page);
        vo.setSellerStoreId(storeId);
        vo.setCommunityId(UserCache.getCommunityId());
        new GoodsListPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestGoods();
    }

    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        // Ends the refresh indicator before anything else, so it stops for both filled and empty
        // results.
        mPtrView.onRefreshComplete();
        List<Goods> list = goodsPage.getList();
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // Only the first non-empty page feeds the two featured slots; init keeps later pages
            // from overwriting them.
            if (!init) {
                // Slot 1 needs at least two goods and slot 2 at least three, so a 1-item page
                // fills no slot and a 2-item page fills only slot 1.
                if (size > 1) {
                    // final so the click listener can capture this item.
                    final Goods goods = list.get(0);
                    GlideHelper.displayImage(this, GoodsPhotoSplit.getFirstPhoto(goods.getGoodsMainPhoto()), mGoods1Img,
                            GlideOptionUtils.getBannerOption());
                    mGoods1Brand.setText(goods.getBrandName());
                    mGoods1Name.setText(goods.getGoodsName());
                    mStoreGoods1Root.setVisibility(View.VISIBLE);

                    mStoreGoods1Root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.openActivity(StoreDetailActivity.this, McGoodsDetailActivity.class, "goods_id", goods.getId());
                        }
                    });
                }

                if (size > 2) {
                    final Goods goods = list.get(1);
                    GlideHelper.displayImage(this, GoodsPhotoSplit.getFirstPhoto(goods.getGoodsMainPhoto()), mGoods2Img,
                            GlideOptionUtils.getBannerOption());
                    mGoods2Brand.setText(goods.getBrandName());
                    mGoods2Name.setText(goods.getGoodsName());
                    mStoreGoods2Root.setVisibility(View.VISIBLE);

                    mStoreGoods2Root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.openActivity(StoreDetailActivity.this, McGoodsDetailActivity.class, "goods_id", goods.getId());
                        }
                    });
                }

                if (size > 1){
                    // Drops the goods shown in the slots from the grid. With 5 goods the slots
                    // show items 0 and 1 and subList(2, 5) leaves items 2–4. With 2 goods
                    // subList(1, 2) leaves item 1. With 1 good the whole list goes to the grid.
                    list = list.subList(size > 2 ? 2 : 1, size);
                }

                
                init = true;
            }

            // Appends rather than replaces, since each response is the next page.
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            page++;
        } else {
            // An empty or null page shows the no-more indicator and leaves page unchanged.
            mPtrView.showNoMoreView();
        }
    }

    @Override
    public void onGoodsListErr(String msg) {
        mPtrView.onRefreshComplete();
        ShowInfo(msg);
    }

    @Override
    public void onStoreInfo(SellerStore store) {
        if (store != null) {
            this.store = store;
            // The first favorite state comes from the store record.
            isFavorite = store.getCollect();
            refreshFavoriteView();

            GlideHelper.displayImage(this, store.getLogIcon(), logo);
            storeName.setText(store.getName());
            setBaseTitle(store.getName());
            // 请求商品
            requestGoods();
        }
    }

    @Override
    public void onStoreInfoErr(String msg) {
        ShowInfo(msg);
    }
    @Override
    public void onResult(String tag, String msg, boolean rs) {
        // On failure the label keeps its state.
        if (!rs) {
            ShowInfo(msg);
        } else {
            // Flips the state from the button's activated flag, which refreshFavoriteView keeps
            // equal to isFavorite.
            isFavorite = !mStoreFavorite.isActivated();
            refreshFavoriteView();
        }
    }

    private void refreshFavoriteView() {
        // A favorite shows a fixed label, otherwise the des_collection string; the activated flag
        // drives the button's look.
        if (isFavorite) {
            mStoreFavorite.setText("已收藏");
        } else {
            mStoreFavorite.setText(R.string.des_collection);
        }
        mStoreFavorite.setActivated(isFavorite);
    }
}
