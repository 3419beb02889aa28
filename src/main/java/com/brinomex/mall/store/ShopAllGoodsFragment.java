/*
 * Lists one store's goods in pages of 20 under four tabs: overall, price and sales sorts, plus a
 * category tab that opens a popup of the store's categories. Choosing a tab, re-tapping one or
 * picking a category sets the page counter to 1, clears the list and sends a query with the
 * current sort field, direction and category. Scrolling to the end sends the same query for the
 * next page, and onGoodsList appends the result and advances the counter. Tapping a child view of
 * a goods item adds one unit to the cart and opens the cart on success.
 */
package com.brinomex.mall.store;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.StoreCategory;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.cart.ShopCartActivity;
import com.brinomex.mall.category.CategoryGoodsAdapter;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShopAllGoodsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, PopupWindowView.IShopCategoryView, IGoodsListView, BaseQuickAdapter.OnItemChildClickListener, AddGoodsToCartPresenter.IAddGoodsToCartView, IQueryGoodsClassView {
    @ViewInject(R.id.tabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private CategoryGoodsAdapter mAdapter;

    /**
     * Direction of the current sort tab: true sends "ASC" and false sends "DESC". Each
     * is_tab_*_shot flag keeps its own tab's direction.
     */
    private boolean current_tab_shot_select_state;
    /**
     * Each flag starts false, so a sort tab's first request is DESC. Re-tapping the tab flips its
     * flag, and the flag survives switching tabs. Example: price first gives DESC and a re-tap
     * gives ASC; after going to sales and back to price it is ASC again.
     */
    private boolean is_tab_all_shot;
    private boolean is_tab_price_shot;
    private boolean is_tab_sales_shot;

    /**
     * Backing list of the adapter: responses are appended here, and every reset clears it and
     * notifies the adapter.
     */
    private List<Goods> mData = new ArrayList<>();

    private PopupWindowView mPopupWindowView;

    /** 店铺的商品分类（分类弹窗的内容）与所选分类的 id，未选时为 null */
    private List<StoreCategory> mCategories = new ArrayList<>();
    private Long mGoodsClassId;

    private SellerStore mSellerStore;

    /**
     * Builds a new fragment whose arguments hold the whole store under the key "store_id";
     * initSuccessView reads it back from there.
     */
    public ShopAllGoodsFragment newInstance(SellerStore sellerStore) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("store_id", sellerStore);
        ShopAllGoodsFragment fragment = new ShopAllGoodsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_shop_all_goods;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        mSellerStore = (SellerStore) getArguments().getSerializable("store_id");

        initTab();

        initRecyclerView();

        // First goods load, with the overall sort. The tab listener is attached after the tabs are
        // added, so the automatic selection of the first tab fires no callback, and this call is
        // the initial goods request.
        requestData(tab_sidx);

        // Fetches the store's categories once; onQueryGoodsClassResult stores them for the popup.
        new QueryGoodsClassPresenter(this).GET(getClass(), String.valueOf(mSellerStore.getId()), false);
    }

    /**
     * Adds four tabs, each with a custom view; every handler below branches on the tag string set
     * on each tab.
     */
    private void initTab() {
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = View.inflate(mContext, R.layout.item_tab, null);

            TextView tab_name = view.findViewById(R.id.tv_tab);
            ImageView tab_img = view.findViewById(R.id.iv_tab);

            String name = "综合";
            String tag = "tab_all_shot";

            switch (i) {
                case 0:
                    name = "综合";
                    tag = "tab_all_shot";
                    break;
                case 1:
                    name = "价格";
                    tag = "tab_price_shot";
                    break;
                case 2:
                    name = "销量";
                    tag = "tab_sales_shot";
                    break;
                case 3:
                    name = "分类";
                    // The category tab has no direction arrow.
                    tab_img.setVisibility(View.GONE);
                    tag = "tab_category_shot";
                    break;
                default:
                    break;
            }

            tab.setTag(tag);

            tab_name.setText(name);

            tab.setCustomView(view);

            mTabLayout.addTab(tab);

        }
        // Zero height hides the indicator line; the arrow's selected state shows the sort
        // direction instead.
        mTabLayout.setSelectedTabIndicatorHeight(0);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectedOrUnselected(tab, current_tab_shot_select_state, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselecting only redraws the old tab's arrow from that tab's own flag; no
                // request is sent.
                setTabSelectedOrUnselected(tab, current_tab_shot_select_state, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Re-tapping a sort tab flips its flag, makes that flag the current direction and
                // sets the tab's sort field. Re-tapping the category tab opens the popup and
                // reloads with the sort left unchanged.
                String tag = (String) tab.getTag();

                if (tag.equals("tab_all_shot")) {
                    is_tab_all_shot = !is_tab_all_shot ? true : false;
                    current_tab_shot_select_state = is_tab_all_shot;

                    tab_sidx = "g.id";
                } else if (tag.equals("tab_price_shot")) {
                    is_tab_price_shot = !is_tab_price_shot ? true : false;
                    current_tab_shot_select_state = is_tab_price_shot;
                    tab_sidx = "g.sale_price";
                } else if (tag.equals("tab_sales_shot")) {
                    is_tab_sales_shot = !is_tab_sales_shot ? true : false;
                    current_tab_shot_select_state = is_tab_sales_shot;

                    tab_sidx = "g.sale_count";
                } else if (tag.equals("tab_category_shot")) {

                    showCategoryView();

                }

                // Paging is reset and old items are dropped (and the adapter told) before the
                // request, because onGoodsList appends to mData.
                page = 1;
                mData.clear();
                mAdapter.notifyDataSetChanged();

                // The overall sort never sends an order, so its toggle only changes the arrow.
                if (tab_sidx.equals("g.id")) {
                    requestData(tab_sidx);
                } else {
                    requestData(tab_sidx, current_tab_shot_select_state);
                }
                // The arrow is selected for ASC and unselected for DESC.
                tab.getCustomView().findViewById(R.id.iv_tab).setSelected(current_tab_shot_select_state);
            }
        });
    }

    /**
     * For sort tabs, current_state is replaced by that tab's own flag, which drives the arrow and,
     * for a newly selected tab, the request.
     */
    private void setTabSelectedOrUnselected(TabLayout.Tab tab, boolean current_state, boolean is_show) {
        String tag = (String) tab.getTag();

        if (tag.equals("tab_all_shot")) {
            current_state = is_tab_all_shot;
        } else if (tag.equals("tab_price_shot")) {
            current_state = is_tab_price_shot;
        } else if (tag.equals("tab_sales_shot")) {
            current_state = is_tab_sales_shot;
        } else if (tag.equals("tab_category_shot")) {

            // For the category tab current_state stays as passed in, so selecting it keeps the
            // previous sort field and direction while the popup opens.
            if (is_show) {
                showCategoryView();
            }

        }

        // Only a newly selected tab resets paging and sends a request. Example: selecting the
        // price tab while its flag is false sets g.sale_price and sends DESC for page 1.
        if (is_show) {
            current_tab_shot_select_state = current_state;

            if (tag.equals("tab_all_shot")) {
                tab_sidx = "g.id";
            } else if (tag.equals("tab_price_shot")) {
                tab_sidx = "g.sale_price";
            } else if (tag.equals("tab_sales_shot")) {
                tab_sidx = "g.sale_count";
            }

            page = 1;
            mData.clear();
            mAdapter.notifyDataSetChanged();

            if (tab_sidx.equals("g.id")) {
                requestData(tab_sidx);
            } else {
                requestData(tab_sidx, current_tab_shot_select_state);
            }
        }

        tab.getCustomView().findViewById(R.id.iv_tab).setSelected(current_state);
    }

    /**
     * Sort field of the current query: g.id for overall, g.sale_price for price, g.sale_count for
     * sales.
     */
    private String tab_sidx = "g.id";

    /**
     * 请求综合数据
     */
    private void requestData(String tab_sidx) {
        // Used for the overall sort. sidx is set only for a field other than g.id, and no order is
        // ever set, so an overall query carries page, limit 20, store id and the category id (null
        // until a category is picked).
        HotGoodsRequest request = new HotGoodsRequest();
        request.setPage(page);
        request.setLimit(20);

        if (!tab_sidx.equals("g.id")) {
            request.setSidx(tab_sidx);
        }

        request.setSellerStoreId(mSellerStore.getId());
        request.setGoodsClassId(mGoodsClassId);

        new QueryGoodsPresenter(this).POST(getClass(), request, true);
    }

    /**
     * 按排序字段和升降序请求数据
     */
    private void requestData(String tab_sidx, boolean current_state) {
        HotGoodsRequest request = new HotGoodsRequest();
        request.setPage(page);
        request.setLimit(20);

        request.setSidx(tab_sidx);

        request.setSellerStoreId(mSellerStore.getId());
        request.setGoodsClassId(mGoodsClassId);

        if (current_state) {
            request.setOrder("ASC");
        } else {
            request.setOrder("DESC");
        }

        new QueryGoodsPresenter(this).POST(getClass(), request, true);
    }

    private void showCategoryView() {
        // The popup is built once, with the store's categories, and then reused. Later calls only
        // rebind the listener and show it under the tab row.
        ArrayList<String> strings = new ArrayList<>();
        // Names are added in category order, so a popup position is also an index into
        // mCategories.
        if (mPopupWindowView == null) {
            for (StoreCategory category : mCategories) {
                strings.add(category.getName());
            }
            mPopupWindowView = new PopupWindowView(mContext, strings);
        }
        if (mPopupWindowView != null) {
            mPopupWindowView.setIShopCategoryView(this);
            mPopupWindowView.showUp(mTabLayout);
        }
    }

    private void initRecyclerView() {
        // The adapter shares mData, so list changes show once notifyDataSetChanged is called.
        mAdapter = new CategoryGoodsAdapter(mData, "", false);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(mContext, mRecyclerView, mAdapter, this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page the counter now holds, with the current sort field, direction and
        // category; resets after a category pick also go through here.
        if (tab_sidx.equals("g.id")) {
            requestData(tab_sidx);
        } else {
            requestData(tab_sidx, current_tab_shot_select_state);
        }
    }

    /**
     * 按所选分类从第一页重新请求，排序不变
     */
    @Override
    public void selectCategory(int position) {
        // The popup is dismissed first, so it closes even when no categories are loaded.
        mPopupWindowView.dismiss();
        if (mCategories.isEmpty()) {
            return;
        }
        // The chosen category stays in force for later sorts and pages; nothing in this class sets
        // it back to null.
        mGoodsClassId = mCategories.get(position).getId();
        page = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        onLoadMoreRequested();
    }

    @Override
    public void onQueryGoodsClassResult(List<StoreCategory> classes) {
        mCategories = classes;
    }

    @Override
    public void onQueryErr(String msg) {
        ShowInfo(msg);
    }

    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        hideLoading();

        // An empty or missing page shows the empty view when it is page 1 and ends load-more on a
        // later page. Example: page 1 returns 20 items and the counter goes to 2; page 2 returns
        // none, so load-more ends.
        if (goodsPage == null || goodsPage.getList() == null || goodsPage.getList().isEmpty()) {
            if (page == 1) {
                View emptyView = View.inflate(mContext, R.layout.page_empty, null);
                mAdapter.setEmptyView(emptyView);
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            List<Goods> goods = goodsPage.getList();
            mData.addAll(goods);

            mAdapter.notifyDataSetChanged();

            page++;

            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onGoodsListErr(String msg) {
        hideLoading();
        ShowInfo(msg);
        // The counter is not advanced on failure, so a retry asks for the same page.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click on any child view of an item adds one unit of that goods item, for the item's
        // own store, to the cart.
        Goods goods = (Goods) adapter.getItem(position);

        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(goods.getId());
        vo.setStoreId(goods.getSellerStoreId());
        vo.setGoodsCount(1);

        new AddGoodsToCartPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        hideLoading();
        UIUtils.openActivity(this, ShopCartActivity.class);
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
