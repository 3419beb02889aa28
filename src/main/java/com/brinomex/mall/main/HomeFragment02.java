/*
 * Builds a home screen from presenter callbacks: a banner, a category grid, server-defined floors
 * and a paged goods list. initSuccessView starts the ad, category and floor requests. The floor
 * callback, on success with a list or on error, then starts the first goods request, so goods are
 * requested only after the floor step has answered. Each goods page is merged into the last floor
 * by FloorViewManager, and later pages are requested when the LoadMoreScrollView reports the
 * bottom. isRefresh, choiceInit and the page counter are shared across these callbacks, and a
 * pull-down refresh resets all three before reissuing the three requests.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brinomex.mall.R;
import com.brinomex.mall.ad.ADPresenter;
import com.brinomex.mall.ad.ADType;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.bean.AppFloorManagement;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.category.CategoryActivity;
import com.brinomex.mall.category.CategoryByLevelPresenter;
import com.brinomex.mall.category.GoodsClass;
import com.brinomex.mall.category.HomeCategoryAdapter;
import com.brinomex.mall.category.HomeGoodsAdapter;
import com.brinomex.mall.category.ICategoryView;
import com.brinomex.mall.category.LoadMoreScrollView;
import com.brinomex.mall.floor.FloorV2Presenter;
import com.brinomex.mall.floor.FloorViewManager;
import com.brinomex.mall.floor.IFloorView;
import com.brinomex.mall.goods.GoodsListNotFloorPresenter;
import com.brinomex.mall.goods.GoodsRequest;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.message.MessageCenterActivity;
import com.brinomex.mall.search.SearchGoodsActivity;
import com.brinomex.mall.utils.RecyclerUtils;
import com.brinomex.mall.utils.YouthBannerUtils;
import com.brinomex.mall.view.ScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomeFragment02 extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        OnBannerListener, IGoodsListView, IFloorView, ExpandableListView.OnGroupClickListener, ADPresenter.IADView, ICategoryView,LoadMoreScrollView.IScrollToBottomListener {

    private PullToRefreshScrollView mPtrView;
    /**
     * Scroll container whose bottom-reached callback drives paging; its listener is registered at
     * the end of initSuccessView.
     */
    @ViewInject(R.id.sv_load_more)
    private LoadMoreScrollView sv_load_more;
    @ViewInject(R.id.banner_590)
    private Banner mBanner;
    @ViewInject(R.id.home_head_login)
    private TextView mLogin;
    @ViewInject(R.id.home_category_gv)
    private ScrollGridView mCategory;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.homeFloorLayout)
    private LinearLayout mFloorLayout;

    /**
     * Turns each floor record into a view and keeps the last floor, which refreshLastFloor fills
     * with goods pages; it must exist before any floor or goods callback runs.
     */
    FloorViewManager mFloorViewManager;
    private HomeGoodsAdapter mAdapter;
    /**
     * Backing list for mAdapter; this class only creates it empty, because goods pages go into the
     * floor views instead.
     */
    private List<Goods> mData;

    /**
     * Fragment factory that stores the arguments with setArguments, so a recreated fragment sees
     * the same Bundle.
     */
    public static HomeFragment02 newInstance(Bundle args) {
        HomeFragment02 f = new HomeFragment02();
        f.setArguments(args);
        return f;
    }

    /**
     * Ads shown in the banner, in display order; OnBannerClick indexes into it, so it must stay
     * aligned with the URL list built in initBanner.
     */
    private List<AppAdvertManagement> mBannerData = new ArrayList<>();

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_home;
    }


    /**
     * True while the first goods page after start or pull-down is awaited; it is passed to
     * refreshLastFloor and cleared after any goods response.
     */
    boolean isRefresh = false;
    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        headLoginChange();
        // Created before requestFloor because onFloor and onGoodsList both call into it.
        mFloorViewManager = new FloorViewManager();

        // Set before any goods request can start, so the first page is treated as a fresh load.
        isRefresh = true;

        initRecyclerView();

        requestAd();
        requestCategory();
        requestFloor();

        // The paging listener is registered last, after the first requests are already under way.
        sv_load_more.setOnScrollToBottomListener(this);
    }

    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new HomeGoodsAdapter(mData, null);
        RecyclerUtils.initDefaultSpaceLinearRecyclerScrollEnable(mContext, mRecyclerView, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Event({R.id.home_category, R.id.home_search})
    private void onHeadViewClick(View v) {
        switch (v.getId()) {
            case R.id.home_category:
                UIUtils.openActivity(mContext, CategoryActivity.class, "classify_position", "0");
                break;
            case R.id.home_search:
                UIUtils.openActivity(getActivity(), SearchGoodsActivity.class);
                break;
            default:
                break;
        }
    }

    @Event(R.id.home_head_login)
    private void toLogin(View v){
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(getActivity(), LoginActivity.class);
        }
    }

    @Event(R.id.home_head_msg)
    private void onMessage(View v){
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(getActivity(), LoginActivity.class);
        } else {
            UIUtils.openActivity(mContext, MessageCenterActivity.class);
        }
    }

    /**
     * Sets both type fields to 1 and posts; the result replaces the banner contents in onAd.
     */
    private void requestAd() {
        AppAdvertManagement vo = new AppAdvertManagement();
        vo.setAdvertType(1);
        vo.setDeviceType(1);
        new ADPresenter(this).POST(getClass(), vo, false);
    }

    private void requestFloor() {
        // Result arrives in onFloor or onFloorErr; either one goes on to requestGoods.
        new FloorV2Presenter(this).GET(getClass(), "", false);
    }

    /**
     * Asks for 20 goods at the current page. page only advances in onGoodsList on a non-empty
     * page, so an empty or failed response leaves it unchanged and the next bottom scroll asks for
     * the same page again.
     */
    private void requestGoods() {
        GoodsRequest vo = new GoodsRequest();
        vo.setLimit(20);
        vo.setPage(page);

        new GoodsListNotFloorPresenter(this).POST(getClass(), vo, false);
    }

    private void initPtrView() {
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setScrollingWhileRefreshingEnabled(true);
    }

    /**
     * ------------------------
     * ----- ADPresenter.IADView
     * ------------------------
     */
    @Override
    public void onAd(List<AppAdvertManagement> ads) {
        // Replaces the ad list rather than appending, so a refresh does not duplicate banner
        // slides.
        mBannerData.clear();
        mBannerData.addAll(ads);
        initBanner();
    }

    /**
     * URLs are collected in the same order as mBannerData, so banner position 0 is the first ad.
     * For example, with three ads, positions 0 to 2 map straight back in OnBannerClick.
     */
    private void initBanner() {
        mBanner.setOnBannerListener(this);
        List<String> adUrls = new ArrayList<>();
        for (AppAdvertManagement ad : mBannerData) {
            adUrls.add(ad.getPhotoUrl());
        }
        YouthBannerUtils.loadBanner(mBanner, adUrls, true);
    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores clicks on an empty list or on an index past the end, such as position 3 when
        // only three ads are loaded.
        if (!mBannerData.isEmpty() && mBannerData.size() > position) {
            ADType.onAdLink(getContext(), mBannerData.get(position));
        }
    }

/**
 * Records whether the goods view from refreshLastFloor is already in mFloorLayout. An Android view
 * that already has a parent cannot be added again, and a pull-down clears this flag because
 * onFloor removes all floor views.
 */
boolean choiceInit = false;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Restarts paging at 1 and marks the next goods page as fresh, before the floors are
        // rebuilt.
        isRefresh = true;
        choiceInit = false;
        page = 1;
        requestAd();
        requestCategory();
        requestFloor();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }


    @Override
    public void onFloor(List<AppFloorManagement> floorData) {
        // A null list is ignored outright, and in that case goods are not requested either.
        if (floorData != null){
            // Old floors are cleared first, so repeated callbacks do not stack duplicate floors.
            mFloorLayout.removeAllViews();
            for (int i = 0; i < floorData.size(); i++) {
                View floorView = mFloorViewManager.getFloor(getActivity(), floorData.get(i));
                if (floorView != null){
                    mFloorLayout.addView(floorView);
                }
            }

            // Goods are requested only after the floors are laid out, so the goods view lands
            // below them.
            requestGoods();
        }
    }

    @Override
    public void onFloorErr(String msg) {
        ShowInfo(msg);
        // Goods are still loaded when floors fail, so the screen is not left empty.
        requestGoods();
    }

    /**
     * disable click events for group parent.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * ---------------------------------------
     * ----------- IGoodsListView -----------
     * ----------------------------------------
     */
    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        // Only a non-empty page changes anything. For example, the first page with 20 items builds
        // the view, adds it once, and moves page from 1 to 2.
        List<Goods> list = goodsPage.getList();
        if (list != null && !list.isEmpty()) {
            View view = mFloorViewManager.refreshLastFloor(getActivity(), list, isRefresh);
            if (!choiceInit){
                choiceInit = true;
                mFloorLayout.addView(view);
            }
            page++;
        }
        // Cleared even when the page was empty, so later pages are not treated as fresh.
        if (isRefresh) isRefresh = false;
    }

    @Override
    public void onGoodsListErr(String msg) {
    }

    /**
     * --------------
     * ---- ICategoryView
     * --------------
     */
    private void requestCategory() {
        // Result arrives in onCategoryList.
        new CategoryByLevelPresenter(this, true).GET(getClass(), "1", false);
    }

    @Override
    public void onCategoryList(List<GoodsClass> data, boolean isLevel1) {
        //使用第一级分类创建Gridview
        List<GoodsClass> list = data.size() > 8 ? data.subList(0, 8) : data;

        HomeCategoryAdapter homeCategoryAdapter = new HomeCategoryAdapter(mContext,list);
        mCategory.setAdapter(homeCategoryAdapter);
        mCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    @Override
    public void onCategoryMsg(String msg, boolean isLevel1) {

    }

    /**
     * --------------
     * ---- Lifecycle
     * --------------
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Here the flag means stop: a hidden fragment stops auto-play and a shown one restarts it.
        bannerPlay(hidden);
        headLoginChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume starts auto-play and onPause stops it, so the banner only cycles while the
        // fragment is active.
        bannerPlay(false);
        headLoginChange();
    }

    private void headLoginChange() {
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerPlay(true);
    }

    /**
     * True stops auto-play and false starts it.
     */
    private void bannerPlay(boolean stop) {
        if (stop) {
            mBanner.stopAutoPlay();
        } else {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onScrollToBottomListener(boolean isBottom) {
        if (isBottom) {
            System.out.println("page:" + page + "," + isBottom);
            // Each report with isBottom true requests the page currently held in page.
            requestGoods();
        }
    }
}
