/*
 * Shows the user's favourite goods or favourite stores in one paged RecyclerView. initSuccessView
 * picks the mode from the "type" extra, builds the matching adapter and sends the first request.
 * Each list presenter calls back onGoodsFavorite or onStoreFavorite, and both feed onPage, which
 * appends rows and advances page. Load-more calls request again with the advanced page. Tapping a
 * row opens the goods detail or the shop; the cancel button on a goods row sends
 * ChangeGoodsFavoritePresenter's toggle, and onResult drops that row on success.
 */
package com.brinomex.mall.favorite;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.page.request.PageRequest;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.main.ShowStoreAdapter;
import com.brinomex.mall.store.SellerStore;
import com.brinomex.mall.store.ShopActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏：extra "type" 为 "goods" 时是收藏的商品（可取消收藏），否则是收藏的店铺。分页，每页 20 条。
 */
public class FavoriteActivity extends BaseActivity implements GoodsFavoriteListPresenter.IGoodsFavoriteView,
        StoreFavoriteListPresenter.IStoreFavoriteView, IOkBaseView, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    /**
     * Set once in initSuccessView; it decides the adapter, the list presenter and the cast used in
     * the click handlers.
     */
    private boolean isGoods;
    /**
     * Raw type because it holds either a GoodsFavoriteAdapter or a ShowStoreAdapter, which is why
     * addData in onPage is unchecked.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Only one pending cancel is tracked; onResult removes whatever index this holds when the
     * response arrives.
     */
    private int mCancelPosition; //正在取消收藏的行

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        isGoods = "goods".equals(getIntent().getStringExtra("type"));
        setBaseTitle(isGoods ? "商品收藏" : "店铺收藏");
        if (isGoods) {
            // The true argument makes every goods row show its cancel-favourite button.
            mAdapter = new GoodsFavoriteAdapter(new ArrayList<GoodsCollectList>(), true);
        } else {
            mAdapter = new ShowStoreAdapter(new ArrayList<SellerStore>());
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Registers this activity as the load-more listener, so onLoadMoreRequested runs when the
        // end of the list is reached.
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(this, mRecyclerView, mAdapter, this);
        request();
    }

    /**
     * Builds a 20-item request for the current page. page advances only after a non-empty result,
     * so a failed load asks for the same page again.
     */
    private void request() {
        PageRequest vo = new PageRequest();
        vo.setPage(page);
        vo.setLimit(20);
        if (isGoods) {
            new GoodsFavoriteListPresenter(this).POST(getClass(), vo, true);
        } else {
            new StoreFavoriteListPresenter(this).POST(getClass(), vo, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    @Override
    public void onGoodsFavorite(List<GoodsCollectList> data) {
        onPage(data);
    }

    @Override
    public void onStoreFavorite(List<SellerStore> data) {
        onPage(data);
    }

    /**
     * 非空的一页追加在后面并翻页；第一页为空显示空页面，之后的空页结束加载更多
     */
    @SuppressWarnings("unchecked")
    private void onPage(List data) {
        // A null result is handled like an empty one. Example: page 1 returns 20 rows, so they are
        // appended and page becomes 2; if page 2 comes back empty, loadMoreEnd stops further
        // loading.
        if (data != null && !data.isEmpty()) {
            mAdapter.addData(data);
            page++;
            mAdapter.loadMoreComplete();
        } else if (page == 1) {
            showRootEmptyView();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Shared failure callback for both presenters. page is left unchanged, so the next load-more
     * retries the page that failed.
     */
    @Override
    public void onFavoriteFail(String msg) {
        ShowInfo(msg);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isGoods) {
            // The cast follows isGoods, which matches the adapter type chosen in initSuccessView.
            GoodsCollectList goods = (GoodsCollectList) adapter.getItem(position);
            UIUtils.openActivity(this, McGoodsDetailActivity.class, "goods_id", goods.getGoodsId());
        } else {
            SellerStore store = (SellerStore) adapter.getItem(position);
            UIUtils.openActivity(this, ShopActivity.class, "shop_id", store.getId());
        }
    }

    /**
     * 取消收藏：服务器切换收藏状态，成功后从列表中去掉这一行
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is saved before the request is sent, so that onResult knows which row to
        // remove.
        mCancelPosition = position;
        GoodsCollectList goods = (GoodsCollectList) adapter.getItem(position);
        // The goods id is sent as the String GET parameter; the server toggles the favourite
        // rather than only removing it.
        new ChangeGoodsFavoritePresenter(this).GET(getClass(), String.valueOf(goods.getGoodsId()), true);
    }

    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        // isOk reports only that the request succeeded; the returned state string is not inspected
        // before the row is removed.
        if (isOk) {
            ShowInfo("已取消收藏");
            mAdapter.remove(mCancelPosition);
            // Removing the last remaining row switches the screen to the empty view, as an empty
            // first page does.
            if (mAdapter.getData().isEmpty()) showRootEmptyView();
        } else {
            ShowInfo(msg);
        }
    }
}
