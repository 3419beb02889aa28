/*
 * Shows a paged goods list for one category id and lets the user add an item to the cart. Requests
 * go through GoodsListPresenter 20 items at a time, using the page counter from the base fragment.
 * onGoodsList appends each page and advances the counter, and the adapter's load-more callback
 * asks for the next page. CategoryFragment either creates one of these per id through newInstance
 * or reuses it through refresh, which starts the list over for a new id.
 */
package com.brinomex.mall.category;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.goods.GoodsListPresenter;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品展示列表
 */
public class CategoryGoodsFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        IGoodsListView, BaseQuickAdapter.OnItemChildClickListener, AddGoodsToCartPresenter.IAddGoodsToCartView {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    /**
     * -1 means no category: requestGoods then does nothing and only the empty view is shown.
     */
    long categoryId;
    List<Goods> mData;
    CategoryGoodsAdapter mAdapter;
    private String identify;

    public static CategoryGoodsFragment newInstance(long id, String identify, boolean is_show_ranking) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putString("identify", identify);
        // Stored under is_hot_shell and turned into the adapter's ranking flag in initRecycler.
        args.putBoolean("is_hot_shell", is_show_ranking);
        CategoryGoodsFragment fragment = new CategoryGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }


    public void refresh(long categoryId) {
        this.categoryId = categoryId;
        // 初始化页码
        page = 1;
        // Old rows are dropped before the first page of the new id arrives, so pages from two ids
        // never mix.
        mData.clear();
        requestGoods();
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        categoryId = getArguments().getLong("id", -1);
        identify = getArguments().getString("identify");
        initRecycler();
        mData.clear();
        if (categoryId == -1) {
            setEmptyView();
        } else {
            requestGoods();
        }
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new CategoryGoodsAdapter(mData, identify, getArguments().getBoolean("is_hot_shell"));
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(mContext, mRecyclerView, mAdapter, this);
        mAdapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onLoadMoreRequested() {
        requestGoods();
    }


    private void requestGoods() {
        if (categoryId != -1) {
            GoodsPageRequest vo = new GoodsPageRequest();
            vo.setLimit(20);
            vo.setPage(page);
            vo.setGoodsClassId(categoryId);
            vo.setCommunityId(UserCache.getCommunityId());
            new GoodsListPresenter(this).POST(getClass(), vo, true);
        }
    }

    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        List<Goods> list = goodsPage.getList();
        // An empty first page shows the empty layout; an empty later page only ends load-more.
        if (page == 1 && (list == null || list.isEmpty())) {
            setEmptyView();
        }
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            // Example: page 1 returns 20 goods, page becomes 2, and the next load-more asks for
            // page 2; if page 2 comes back empty, loadMoreEnd is called and page stays 2.
            ++page;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void setEmptyView() {
        View emptyView = View.inflate(mContext, R.layout.page_empty, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onGoodsListErr(String msg) {
        // Marks load-more as failed without changing page, so a retry asks for the same page.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come from the add-to-cart button that CategoryGoodsAdapter registers on
        // each row.
        Goods goods = (Goods) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_add_cart:
                // 添加购物车
                GoodsCart vo = new GoodsCart();
                vo.setGoodsId(goods.getId());
                // The cart entry carries the goods' seller store id next to the goods id.
                vo.setStoreId(goods.getSellerStoreId());
                // 默认添加一件商品
                vo.setGoodsCount(1);
                new AddGoodsToCartPresenter(this).POST(getClass(), vo, true);
                break;
            default:
                break;
        }
    }

    // 添加购物车成功
    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        hideLoading();
        super.ShowInfo(getStr(R.string.des_add_cart));
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        super.ShowInfo(msg);
    }

}
