/*
 * Builds a home screen as one RecyclerView made of stacked vlayout delegate adapters: banner,
 * category menu, flash-sale title and items, group-buy, a category-picks title and section, and a
 * recommended-goods title and list. initRecyclerView creates every section before six independent
 * requests start. Each success callback appends to the list behind one section and notifies that
 * section's adapter. The Banner view arrives later through setBanner, and until then auto-play
 * calls do nothing. Taps inside sections come back through HomeAdapterInterface.View methods,
 * which open detail, category or BLE screens, or add one item to the cart.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.ad.ADPresenter;
import com.brinomex.mall.ad.ADType;
import com.brinomex.mall.address.LocationActivity;
import com.brinomex.mall.base.BaseDelegateAdapter;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.ble.BleOpenAllActivity;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.category.CategoryActivity;
import com.brinomex.mall.category.CategoryByLevelPresenter;
import com.brinomex.mall.category.GoodsClass;
import com.brinomex.mall.category.ICategoryView;
import com.brinomex.mall.goods.GoodsListNotFloorPresenter;
import com.brinomex.mall.goods.GoodsRequest;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.groupon.IGroupGoodsListView;
import com.brinomex.mall.groupon.SecondKillPresenter;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.message.MessageCenterActivity;
import com.brinomex.mall.search.SearchGoodsActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomeFragment03 extends BaseFragment
        implements OnBannerListener, IGoodsListView, ADPresenter.IADView, ICategoryView, HomeAdapterInterface.View, ChiocenessCategoryPresenter.IChosCategoryList, IGroupGoodsListView,
        HomeGrouponPresenter.IHomeGrouponClass, AddGoodsToCartPresenter.IAddGoodsToCartView {
    /**
     * Not injected from the layout; it is set only by setBanner, so it is null until then.
     */
    private Banner mBanner;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.home_head_login)
    private TextView mLogin;
    private HomeGvMenuAdapter mMenuAdapter;
    private HomeFlashSaleAdapter mFlashSaleAdapter;
    private HomeChiocenessAdapter mChoicenessAdapter;
    private HomeBannerAdapter mBannerAdapter;
    private HomeRecommendAdapter mRecommendsAdapter;
    private HomeGrouponAdapter mHomeGrouponAdapter;
    private DelegateAdapter mDelegateAdapter;
    /**
     * The order of entries in this list is the order in which the sections appear on screen.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private HomeAdapterInterface.Presenter presenter;
    /**
     * Recommended goods; each onGoodsList call appends to this list.
     */
    private List<Goods> mData = new ArrayList<>();
    private List<Goods> mFlashSaleData = new ArrayList<>();
    private List<GoodsClass> mMenuData = new ArrayList<>();
    private List<HomeGrouponClass> mGrouponData = new ArrayList<>();
    private List<HomeChosClass> mChoicenessData = new ArrayList<>();
    private List<AppAdvertManagement> mBannerData = new ArrayList<>();

    public static HomeFragment03 newInstance(Bundle args) {
        HomeFragment03 f = new HomeFragment03();
        f.setArguments(args);
        return f;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_home_rec;
    }

    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        headLoginChange();
        initRecyclerView();
        requestAd();
        requestCategory();
        requestChioceness();
        requestGoods();
        requestGroupon();
        requestTimeGoods();
    }

    private void requestGroupon() {
        new HomeGrouponPresenter(this).GET(getClass(), "", false);
    }

    private void requestChioceness() {
        new ChiocenessCategoryPresenter(this).GET(getClass(), "", false);
    }

    private void requestTimeGoods() {
        // Requests 10 flash-sale goods at the current page, but onTimeGoodsList keeps at most 4 of
        // them.
        GoodsPageRequest vo = new GoodsPageRequest();
        vo.setLimit(10);
        vo.setPage(page);
        new SecondKillPresenter(this).POST(getClass(), vo, true);
    }

    private void initRecyclerView() {
        presenter = new HomeAdapterPresenter(mContext);
        mAdapters = new LinkedList<>();
        // The presenter sets up the RecyclerView and returns the DelegateAdapter that stitches the
        // sections together.
        mDelegateAdapter = presenter.initRecyclerView(mRecyclerView);

        mBannerAdapter = new HomeBannerAdapter(mBannerData, this);
        mAdapters.add(mBannerAdapter);

        mMenuAdapter = new HomeGvMenuAdapter(mContext, mMenuData, this);
        mAdapters.add(mMenuAdapter);

        BaseDelegateAdapter titleMoreAdapter = presenter.initTitleMoreAdapter("限时抢购");
        mAdapters.add(titleMoreAdapter);

        mFlashSaleAdapter = new HomeFlashSaleAdapter(mContext, mFlashSaleData, this);
        mAdapters.add(mFlashSaleAdapter);

        mHomeGrouponAdapter = new HomeGrouponAdapter(mContext, mGrouponData, this);
        mAdapters.add(mHomeGrouponAdapter);

        BaseDelegateAdapter titleAdapter = presenter.initTitleAdapter("品类精选专区");
        mAdapters.add(titleAdapter);

        mChoicenessAdapter = new HomeChiocenessAdapter(mContext, mChoicenessData, this);
        mAdapters.add(mChoicenessAdapter);

        // The variable is reused for the second title; the first title adapter is already in
        // mAdapters, so it stays on screen.
        titleAdapter = presenter.initTitleAdapter("精选推荐商品");
        mAdapters.add(titleAdapter);

        mRecommendsAdapter = new HomeRecommendAdapter(mContext, mData, this);
        mAdapters.add(mRecommendsAdapter);

        // The full section list is handed over once, after all sections have been added in display
        // order.
        mDelegateAdapter.setAdapters(mAdapters);

        mRecyclerView.requestLayout();
    }

    @Event({R.id.home_category, R.id.home_search, R.id.tv_home_location})
    private void onHeadViewClick(View v) {
        switch (v.getId()) {
            case R.id.home_category:
                // classify_position is passed as the string "0".
                UIUtils.openActivity(mContext, CategoryActivity.class, "classify_position", "0");
                break;
            case R.id.tv_home_location:
                UIUtils.openActivity(getActivity(), LocationActivity.class);
                break;
            case R.id.home_search:
                UIUtils.openActivity(getActivity(), SearchGoodsActivity.class);
                break;
            default:
                break;
        }
    }

    @Event(R.id.home_head_login)
    private void toLogin(View v) {
        // Logged-in users get no action from this tap.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(getActivity(), LoginActivity.class);
        }
    }

    @Event(R.id.home_head_msg)
    private void onMessage(View v) {
        // Guests are sent to login instead of the message center.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(getActivity(), LoginActivity.class);
        } else {
            UIUtils.openActivity(mContext, MessageCenterActivity.class);
        }
    }

    private void requestAd() {
        AppAdvertManagement vo = new AppAdvertManagement();
        vo.setAdvertType(1);
        vo.setDeviceType(1);
        new ADPresenter(this).POST(getClass(), vo, false);
    }

    /**
     * Called once at start; this class never advances page, so only one page of recommended goods
     * is fetched.
     */
    private void requestGoods() {
        GoodsRequest vo = new GoodsRequest();
        vo.setLimit(20);
        vo.setPage(page);
        new GoodsListNotFloorPresenter(this).POST(getClass(), vo, false);
    }

    /**
     * ------------------------
     * ----- ADPresenter.IADView
     * ------------------------
     */
    @Override
    public void onAd(List<AppAdvertManagement> ads) {
        // Replaces rather than appends, then redraws only the banner section.
        mBannerData.clear();
        mBannerData.addAll(ads);
        mBannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnBannerClick(int position) {
        // Clicks on an empty list or an index past the end are ignored.
        if (!mBannerData.isEmpty() && mBannerData.size() > position) {
            ADType.onAdLink(getContext(), mBannerData.get(position));
        }
    }

    /**
     * ---------------------------------------
     * ----------- IGoodsListView -----------
     * ----------------------------------------
     */
    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        hideLoading();
        List<Goods> list = goodsPage.getList();
        // The whole page is appended to the recommended section.
        mData.addAll(list);
        mRecommendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGoodsListErr(String msg) {
        ShowInfo(msg);
        hideLoading();
    }

    /**
     * --------------
     * ---- ICategoryView
     * --------------
     */
    private void requestCategory() {
        new CategoryByLevelPresenter(this, true).GET(getClass(), "1", false);
    }

    @Override
    public void onCategoryList(List<GoodsClass> data, boolean isLevel1) {
        //使用第一级分类创建Gridview
        List<GoodsClass> list = data != null && data.size() > 7 ? data.subList(0, 7) : data;
        GoodsClass goodsClass = new GoodsClass();
        goodsClass.setClassName(ResUtils.string(R.string.des_open_ble));
        list.add(goodsClass);

        // Appends rather than replaces, so each call adds its entries after any already shown.
        mMenuData.addAll(list);
        mMenuAdapter.notifyDataSetChanged();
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
        // Here the flag means play, the opposite of bannerPlay in HomeFragment02: a hidden
        // fragment stops auto-play.
        bannerPlay(!hidden);
        headLoginChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPlay(true);
        headLoginChange();
    }

    private void headLoginChange() {
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerPlay(false);
    }

    private void bannerPlay(boolean play) {
        // Skipped until setBanner has supplied the view.
        if (mBanner != null) {
            if (play) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    @Override
    public void setBanner(Banner banner) {
        this.mBanner = banner;
        // The click listener is attached here because the banner only exists once this is called.
        mBanner.setOnBannerListener(this);
    }

    @Override
    public void setImgChosCategoryClick(HomeChosClass homeChosClass, int position) {
        Bundle bundle = new Bundle();
        // The tapped category is passed whole as a Serializable extra.
        bundle.putSerializable("chioceness_category", homeChosClass);
        UIUtils.openActivity(mContext, ChiocenessCategoryActivity.class, bundle);
    }

    @Override
    public void toCartList(Goods goods) {
        // 默认添加一件商品
        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(goods.getId());
        vo.setStoreId(goods.getSellerStoreId());
        vo.setGoodsCount(1);
        new AddGoodsToCartPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        hideLoading();
        ShowInfo(getStr(R.string.des_add_cart));
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    @Override
    public void setGoodsItemDetail(Goods goods) {
        // Opens details only when both the goods and its id are present; identify is sent as null.
        if (goods != null && goods.getId() != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id", goods.getId());
            bundle.putString("identify", null);
            UIUtils.openActivity(mContext, McGoodsDetailActivity.class, bundle);
        }
    }

    @Override
    public void setGridMenuItemClick(GoodsClass goodsClass, int position) {
        // 开锁 is the fixed last entry, after the server categories
        if (position == mMenuData.size() - 1) {
            UIUtils.openActivity(mContext, BleOpenAllActivity.class, "ble_is_permission", false);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("classify_position", position);
        bundle.putSerializable("go_category", goodsClass);
        UIUtils.openActivity(mContext, MenuCategoryActivity.class, bundle);
    }

    @Override
    public void getChosCategorySuccess(List<HomeChosClass> chosClassList) {
        // Null or empty results leave the section unchanged.
        if (chosClassList != null && chosClassList.size() > 0) {
            mChoicenessData.addAll(chosClassList);
            mChoicenessAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getChosCategoryFailure(String error) {

    }

    @Override
    public void getGrouponClassSuccess(List<HomeGrouponClass> grouponClassList) {
        if (grouponClassList != null && grouponClassList.size() > 0) {
            // At most 2 group-buy classes are shown; for example, 5 returned gives the first 2.
            List<HomeGrouponClass> list = grouponClassList.size() > 2 ? grouponClassList.subList(0, 2) : grouponClassList;
            mGrouponData.addAll(list);
            mHomeGrouponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getGrouponClassFailure(String error) {

    }

    /**
     * ---------------------------------------
     * ----------- IGroupGoodsListView -----------
     * ----------------------------------------
     */
    @Override
    public void onTimeGoodsList(GoodsPage groupGoodsPage) {
        List<Goods> list = groupGoodsPage.getList();
        // At most 4 flash-sale items are shown; for example, 10 returned keeps the first 4.
        if (list != null && list.size() > 4) list = list.subList(0, 4);
        mFlashSaleData.addAll(list);
        mFlashSaleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeGoodsListErr(String msg) {
    }

    @Override
    public void onTimeGoodsRefresh(Goods item) {

    }
}
