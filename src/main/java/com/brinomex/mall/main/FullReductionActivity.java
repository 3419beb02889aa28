/*
 * Shows a paged goods list under a header that holds an advert banner. initSuccessView builds the
 * list and header, then requests the adverts and the first goods page. Adverts arrive in onAd and
 * fill the banner; goods pages arrive in onGoodsList, which appends them and advances the
 * inherited page field. Banner auto-play follows the activity's resume and pause.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.ad.ADPresenter;
import com.brinomex.mall.ad.ADType;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.category.FullReductionAdapter;
import com.brinomex.mall.goods.GoodsListPresenter;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.utils.RecyclerUtils;
import com.brinomex.mall.utils.YouthBannerUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 秒杀专区
 */
public class FullReductionActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, IGoodsListView, OnBannerListener, ADPresenter.IADView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.banner_590)
    private Banner mBanner;

    /**
     * Backing list shared with the adapter; each page is appended to it.
     */
    List<Goods> mData;
    /**
     * Goods class filter for requests; the value -1 stops requests. It is 0 until refresh sets it.
     */
    long categoryId;
    FullReductionAdapter mAdapter;

    private List<AppAdvertManagement> mBannerData = new ArrayList<>();
    /**
     * Never assigned here, so FullReductionAdapter receives null.
     */
    private String identify;


    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("秒杀专区");
        initRecycler();
        requestAd();
        requestGoods();
    }

    public void refresh(long categoryId) {
        // Sets the class filter and restarts paging at page 1 before requesting.
        this.categoryId = categoryId;
        page = 1;
        requestGoods();
    }

    /**
     * 请求广告数据
     */
    private void requestAd() {
        AppAdvertManagement vo = new AppAdvertManagement();
        vo.setAdvertType(1);
        vo.setDeviceType(1);
        new ADPresenter(this).POST(getClass(), vo, false);
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        View headView = View.inflate(this, R.layout.head_full_reductionl, null);
        // Binds the header's annotated views into this activity's fields.
        x.view().inject(this, headView);

        mAdapter = new FullReductionAdapter(mData, identify);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        RecyclerUtils.initDefaultLoadMordRecyclerNotDivider(this, mRecyclerView, mAdapter, this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current page, which onGoodsList already moved on after the last success.
        requestGoods();
    }

    private void requestGoods() {//请求商品
        // With categoryId -1 no goods are requested and the list stays as it is.
        if (categoryId == -1L) {
            return;
        }
        GoodsPageRequest vo = new GoodsPageRequest();
        vo.setLimit(20);
        vo.setPage(page);
        vo.setGoodsClassId(categoryId);
        vo.setCommunityId(UserCache.getCommunityId());
        new GoodsListPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onAd(List<AppAdvertManagement> ads) {
        // Replaces the list instead of appending, so a repeated advert response adds no duplicate
        // slides.
        mBannerData.clear();
        mBannerData.addAll(ads);
        initBanner();
    }

    private void initBanner() {
        mBanner.setOnBannerListener(this);
        List<String> adUrls = new ArrayList<>();
        // The banner gets only the photo URLs, in the same order as mBannerData, so a click
        // position points at the matching advert.
        for (AppAdvertManagement ad : mBannerData) {
            adUrls.add(ad.getPhotoUrl());
        }
        YouthBannerUtils.loadBanner(mBanner, adUrls, true);
    }

    // 广告点击链接
    @Override
    public void OnBannerClick(int position) {
        // Positions past the end of the advert list are ignored, such as a click at position 2
        // when there are two adverts.
        if (!mBannerData.isEmpty() && mBannerData.size() > position) {
            ADType.onAdLink(this, mBannerData.get(position));
        }
    }

    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        List<Goods> list = goodsPage.getList();
        // A missing or empty page ends load-more. A page with goods is appended and page goes up
        // by one, so once page 2 arrives the next request asks for page 3.
        if (list == null || list.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            page++;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onGoodsListErr(String msg) {
        // page is not advanced, so retrying from the footer requests the same page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPlay(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerPlay(false);
    }

    /**
     * banner轮播控制
     */
    private void bannerPlay(boolean play) {
        if (play) {
            mBanner.startAutoPlay();//开始轮播
        } else {
            mBanner.stopAutoPlay();//暂停轮播
        }
    }

}
