/*
 * Lists hot-selling goods page by page and lets the user open a product or add one unit of it to
 * the cart. initSuccessView builds the adapter before the first request, so responses always have
 * a list to append to. Each request sends the inherited page counter with a limit of 20 and
 * adminHotCakes set to 1. onGoodsList appends results and advances the page, or else shows the
 * empty view or ends loading. Cart additions report back through onAddGoodsToCartSuccess and
 * addToCartErr.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.category.CategoryGoodsAdapter;
import com.brinomex.mall.goods.IGoodsListView;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.store.HotGoodsRequest;
import com.brinomex.mall.store.QueryGoodsPresenter;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class HotSellActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        IGoodsListView, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        AddGoodsToCartPresenter.IAddGoodsToCartView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private CategoryGoodsAdapter mAdapter;
    private List<Goods> mData;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("热销商品");
        initRecycler();
        requestData();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        // mData is handed to the adapter and later appended to in onGoodsList, followed by
        // notifyDataSetChanged.
        mAdapter = new CategoryGoodsAdapter(mData, null, true);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler6(this, mRecyclerView, mAdapter, this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void requestData() {
        HotGoodsRequest request = new HotGoodsRequest();
        // page is not advanced here; only a non-empty response increments it, so a failed request
        // leaves the next load-more asking for the same page.
        request.setPage(page);
        request.setLimit(20);
        request.setAdminHotCakes(1);
        new QueryGoodsPresenter(this).POST(this.getClass(), request, true);
    }

    @Override
    public void onLoadMoreRequested() {
        requestData();
    }

    @Override
    public void onGoodsList(GoodsPage goodsPage) {
        List<Goods> list = goodsPage.getList();
        // There are three outcomes. An empty first page shows the empty view. Any non-empty page
        // is appended; for example, page 1 with 20 items moves page to 2 and completes the
        // load-more. An empty later page, or a null list after page 1, marks the end.
        if (page == 1 && (list == null || list.isEmpty())) {

            showRootEmptyView();

        } else if (list != null && !list.isEmpty()) {
            mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            page++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onGoodsListErr(String msg) {
        // page stays unchanged, so the next load-more request asks for the same page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Goods goods = (Goods) adapter.getItem(position);
        // Builds a cart entry for one unit of the clicked goods with its seller store id; the
        // result arrives in onAddGoodsToCartSuccess or addToCartErr.
        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(goods.getId());
        vo.setStoreId(goods.getSellerStoreId());
        vo.setGoodsCount(1);
        new AddGoodsToCartPresenter(this).POST(this.getClass(), vo, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Goods item = (Goods) adapter.getItem(position);
        if (null != item) {
            Bundle bundle = new Bundle();
            // The detail screen receives the goods id under "goods_id" and an explicit null
            // "identify" value.
            bundle.putLong("goods_id", item.getId());
            bundle.putString("identify", null);
            UIUtils.openActivity(this, McGoodsDetailActivity.class, bundle);
        }
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        // Both outcomes hide the loading indicator first and then show a message: the fixed
        // des_add_cart text on success, or the passed-in error message on failure.
        hideLoading();
        ShowInfo(getStr(R.string.des_add_cart));
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
