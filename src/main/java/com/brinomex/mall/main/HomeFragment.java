/*
 * Drives the home screen: a header with search, category, login and message entries and an advert
 * banner, above a paged grid of recommended goods. initSuccessView builds the list and sends the
 * advert and goods requests, plus the coupon request when logged in. Each presenter reports back
 * through one of the view callbacks implemented here. The page counter is shared by requestGoods
 * and requestCoupon: onRefresh resets it to 1 and onGoodsList advances it after each non-empty
 * page. The banner auto-plays only between onResume and onPause.
 */
package com.brinomex.mall.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.utils.DeviceInfo;
import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.ad.ADPresenter;
import com.brinomex.mall.ad.ADType;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.AppAdvertManagement;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.CouponPageRequest;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.category.CategoryActivity;
import com.brinomex.mall.category.GoodsClass;
import com.brinomex.mall.category.HomeGoodsAdapter;
import com.brinomex.mall.category.ICategoryView;
import com.brinomex.mall.coupons.CanTakeCouponPresenter;
import com.brinomex.mall.coupons.ICouponView;
import com.brinomex.mall.coupons.SellerStoreCoupon;
import com.brinomex.mall.coupons.TakeCouponPresenter;
import com.brinomex.mall.goods.GoodsListNotFloorPresenter;
import com.brinomex.mall.goods.GoodsRequest;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.message.MessageCenterActivity;
import com.brinomex.mall.search.SearchGoodsActivity;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.RecyclerUtils;
import com.brinomex.mall.utils.YouthBannerUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFragment extends BaseFragment implements OnBannerListener, SwipeRefreshLayout.OnRefreshListener,
        IGoodsListView, ADPresenter.IADView, ICategoryView, ICouponView, AddGoodsToCartPresenter.IAddGoodsToCartView,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, IOkBaseView,
        GetCouponDialog.ITakeCouponView {

    /**
     * Adverts shown in the banner, in the same order as its pages, so a click position indexes
     * straight into this list.
     */
    private List<AppAdvertManagement> mBannerData = new ArrayList<>();

    @ViewInject(R.id.banner_590)
    private Banner mBanner;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.home_head_login)
    private TextView mLogin;

    private HomeGoodsAdapter mAdapter;
    /**
     * The list handed to mAdapter: header entries from HomeItemType first, then goods. The span
     * lookup reads each entry's span size from here.
     */
    private List<Goods> mData;

    private DialogUtils mDialogUtils2;

    private GetCouponDialog mCouponDialog;

    public static HomeFragment newInstance(Bundle args) {
        HomeFragment f = new HomeFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_home_rec;
    }

    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        // The list and header views must exist before the requests go out, because their callbacks
        // write into them.
        headLoginChange();
        initRecyclerView();
        requestAd();
        requestGoods();
        if (UserCache.getLoginState()) {
            // 登录后请求优惠券
            requestCoupon();
        }
    }

    /**
     * 用户行为 用户浏览
     */
    private void requestUserPageView() {
        // -1 means no logged-in user; in that case no page-view record is posted.
        long userId = UserCache.getUserId();
        if (-1 != userId) {
            UserPageView request = new UserPageView();
            request.setUserId(userId);
            request.setIpAddress(DeviceInfo.getIPAddress(mContext));
            // The device label is brand and model joined by a single space.
            request.setLoginEquipment(DeviceInfo.getPhoneBrand() + " " + DeviceInfo.getPhoneModel());
            new UserPageViewPresenter(this).POST(getClass(), request, false);
        }
    }

    /**
     * 初始化  推荐商品
     */
    private void initRecyclerView() {
        mData = new ArrayList<>();
        // Seeds the list with the header entries before any goods arrive.
        mData = HomeItemType.initHomeHeadData(mData);
        mAdapter = new HomeGoodsAdapter(mData, null);
        View headView = View.inflate(mContext, R.layout.f_home_head, null);
        x.view().inject(this, headView);
        mAdapter.addHeaderView(headView);
        // 初始化RecyclerView
        RecyclerUtils.initDefaultGridLoadMordRecycler(mContext, mRecyclerView, mAdapter, this);
        mAdapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN, Color.BLACK, Color.YELLOW);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each entry supplies its own span count, so header entries and goods cards can
                // take different widths of the grid.
                return mData.get(position).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 刷新数据adapter刷新
     */
    @Override
    public void onRefresh() {
        // Load-more stays off while refreshing so a page-N request can't run alongside the reset.
        // onGoodsList switches it back on when page 1 arrives, onGoodsListErr when the request fails.
        mAdapter.setEnableLoadMore(false);
        // The reload runs after 2000 ms. The spinner is hidden as soon as the requests are sent,
        // not when their results come back.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAd();
                // 初始化分页请求参数
                page = 1;
                requestGoods();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Uses the current page, which onGoodsList already moved past the last page it loaded.
        requestGoods();
    }

    /**
     * 加入购物车
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is cast to Goods. The cart line built from it has a count of 1, with
        // the goods id and its seller store id.
        Goods goods = (Goods) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_add_cart://加入购物车
                GoodsCart vo = new GoodsCart();
                vo.setGoodsId(goods.getId());
                vo.setStoreId(goods.getSellerStoreId());
                vo.setGoodsCount(1);
                new AddGoodsToCartPresenter(this).POST(getClass(), vo, true);
                break;
        }
    }

    /**
     * 头部界面点击
     */
    @Event(value = {R.id.home_category, R.id.home_search})
    private void onHeadViewClick(View v) {
        switch (v.getId()) {
            case R.id.home_category://分类界面
                // The category screen gets classify_position as the string "0".
                UIUtils.openActivity(mContext, CategoryActivity.class, "classify_position", "0");
                break;
            case R.id.home_search://搜索界面
                UIUtils.openActivity(getActivity(), SearchGoodsActivity.class);
                break;
        }
    }

    @Event(value = {R.id.home_head_login})
    private void toLogin(View v) {
        // Does nothing when already logged in; headLoginChange hides this entry in that state
        // anyway.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.home_head_message})
    private void onMessage(View v) {
        // Messages need a login, so logged-out users go to the login screen instead.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(getActivity(), LoginActivity.class);
        } else {
            UIUtils.openActivity(mContext, MessageCenterActivity.class);
        }
    }

    /**
     * 请求楼层 暂停
     */
    private void requestFloor() {
    }

    /**
     * 请求商品 分页
     */
    private void requestGoods() {
        GoodsRequest vo = new GoodsRequest();
        // Pages of 20 goods, numbered by the shared page counter.
        vo.setLimit(20);
        vo.setPage(page);
        new GoodsListNotFloorPresenter(this).POST(getClass(), vo, false);
    }

    /**
     * 请求广告
     */
    private void requestAd() {
        AppAdvertManagement vo = new AppAdvertManagement();
        vo.setAdvertType(1);
        vo.setDeviceType(1);
        new ADPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onAd(List<AppAdvertManagement> ads) {
        // Banner
        mBannerData.clear();
        // Replaces the previous adverts instead of appending, so a refresh does not duplicate
        // banner pages.
        mBannerData.addAll(ads);
        initBanner();
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        mBanner.setOnBannerListener(this);
        List<String> adUrls = new ArrayList<>();
        // URL order follows mBannerData, so the position OnBannerClick receives maps back to the
        // same advert.
        for (AppAdvertManagement ad : mBannerData) {
            adUrls.add(ad.getPhotoUrl());
        }
        YouthBannerUtils.loadBanner(mBanner, adUrls, true);
    }

    /**
     * banner点击
     */
    @Override
    public void OnBannerClick(int position) {
        // Ignores positions outside the current advert list, e.g. position 3 when only 2 adverts
        // are loaded.
        if (!mBannerData.isEmpty() && mBannerData.size() > position) {
            ADType.onAdLink(getContext(), mBannerData.get(position));
        }
    }

    /**
     * Banner的暂停
     */
    private void bannerPlay(boolean stop) {
        // Does nothing when mBanner has not been bound.
        if (null == mBanner) {
            return;
        }
        if (stop) {
            mBanner.stopAutoPlay();
        } else {
            mBanner.startAutoPlay();
        }
    }

    /**
     * 商品接口回调
     */
    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        hideLoading();
        List<Goods> list = goodsPage.getList();
        // Page 1 means a first load or a refresh. The list is rebuilt to header entries only, and
        // load-more, which onRefresh switched off, is switched back on.
        if (page == 1) {
            mData.clear();
            // 重新初始化头部数据
            mData = HomeItemType.initHomeHeadData(mData);
            mAdapter.setEnableLoadMore(true);
        }
        // E.g. page 2 returning 20 goods appends them and sets page to 3. A null or empty page
        // ends load-more and leaves page unchanged.
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
            // 新增刷新
            mAdapter.notifyDataSetChanged();
            page++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGoodsListErr(String msg) {
        ShowInfo(msg);
        hideLoading();
        // A failed refresh turns load-more back on; the failed footer lets the user retry.
        mAdapter.setEnableLoadMore(true);
        mAdapter.loadMoreFail();
    }

    /**
     * 分类列表回调
     */
    @Override
    public void onCategoryList(List<GoodsClass> data, boolean isLevel1) {
        if (data.size() > 8) {
            data = data.subList(0, 8);
        }
    }

    @Override
    public void onCategoryMsg(String msg, boolean isLevel1) {
    }

    /**
     * 添加购物车回调
     */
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

    /**
     * 优惠券列表
     */
    private void requestCoupon() {
        // Asks for 20 coupons per page and uses the same page counter as the goods list.
        CouponPageRequest vo = new CouponPageRequest();
        vo.setLimit(20);
        vo.setPage(page);
        new CanTakeCouponPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onCouponList(List<SellerStoreCoupon> data) {
        // The coupon dialog opens only when the returned list is non-empty.
        if (data != null && data.size() > 0) {
            mCouponDialog = new GetCouponDialog(mContext, mDialogUtils2, data, this);
            mCouponDialog.show("优惠券");
        }
    }

    @Override
    public void onCouponFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    /**
     * 领取优惠券
     */
    @Override
    public void onTakeCouponView(SellerStoreCoupon storeCoupon) {
        // The request carries only the chosen coupon's id and type.
        SellerStoreCoupon vo = new SellerStoreCoupon();
        vo.setCouponId(storeCoupon.getId());
        vo.setCouponType(storeCoupon.getCouponType());
        new TakeCouponPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // Every result is toasted. When rs is false, the coupon dialog is also dismissed, if one
        // was shown.
        if (!rs) {
            if (null != mCouponDialog) {
                mCouponDialog.dismiss();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks the login state whenever visibility changes, so the login entry matches the
        // current state.
        headLoginChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPlay(false);
        headLoginChange();
        // Each resume posts a page-view record, but only when a user is logged in.
        requestUserPageView();
    }

    private void headLoginChange() {
        if (UserCache.getLoginState()) {
            mLogin.setVisibility(View.GONE);
        } else {
            mLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-play while paused; onResume restarts it.
        bannerPlay(true);
    }

}
