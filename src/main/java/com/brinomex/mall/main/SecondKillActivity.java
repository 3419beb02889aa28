/*
 * Lists flash-sale goods in a paged RecyclerView and lets each row add its goods to the cart. The
 * page counter drives every request: setup and refresh start at page 1, load-more increments it,
 * and a failed later page decrements it again. Each result page is appended to mData and the
 * adapter is notified. A row whose timer finishes is removed through onTimeGoodsRefresh.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.cart.AddGoodsToCartPresenter;
import com.brinomex.mall.category.SecondKillAdapter;
import com.brinomex.mall.groupon.IGroupGoodsListView;
import com.brinomex.mall.groupon.SecondKillPresenter;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 *  秒杀
 */
public class SecondKillActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, IGroupGoodsListView,
        BaseQuickAdapter.OnItemChildClickListener, AddGoodsToCartPresenter.IAddGoodsToCartView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private long categoryId;
    @ViewInject(R.id.tv_name)
    private List<Goods> mData;
    private SecondKillAdapter mAdapter;

    private String identify ;


    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(getResources().getString(R.string.price_spike_zone));
        // -1 is the default when no id extra is given.
        categoryId = getIntent().getLongExtra("id", -1);
        // Read before initRecycler, which passes it to the adapter.
        identify = getIntent().getStringExtra("identify");
        // The list and adapter must exist before the first request, since its result is added to
        // mData.
        initRecycler();
        requestGoods();
    }

    public void refresh(long categoryId) {
        this.categoryId = categoryId;
        // Restarts from the first page, so the goods already shown are dropped.
        this.page = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        requestGoods();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new SecondKillAdapter(mData, identify,this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultRecyclerNotDivider(this, mRecyclerView, mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances to the next page; onTimeGoodsListErr steps back if that page fails.
        page++;
        requestGoods();
    }

    private void requestGoods() {
        GoodsPageRequest vo = new GoodsPageRequest();
        // Each page asks for up to 1000 goods.
        vo.setLimit(1000);
        vo.setPage(page);
        // The result arrives in onTimeGoodsList or onTimeGoodsListErr.
        new SecondKillPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onTimeGoodsList(GoodsPage groupGoodsPage) {
        List<Goods> dataList = groupGoodsPage.getList();
        // An empty first page shows the root empty view; an empty later page ends load-more.
        if (dataList == null || dataList.isEmpty()) {
            if (page == 1) showRootEmptyView();
            else mAdapter.loadMoreEnd();
        } else {
            mData.addAll(dataList);
            mAdapter.notifyDataSetChanged();
            // Ends the current load-more so the adapter can ask for the next page later.
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onTimeGoodsListErr(String msg) {
        // loadMoreFail leaves load-more retryable, and the retry asks for the failed page again.
        if (page > 1) page--;
        mAdapter.loadMoreFail();
        hideLoading();
        ShowInfo(msg);
    }

    @Override
    public void onTimeGoodsRefresh(Goods item) {
        // The item is located in mData with indexOf, which uses equals. A row's timer may finish for
        // an item a refresh already dropped.
        int index = mData.indexOf(item);
        if (index == -1) return;
        mAdapter.remove(index);
        mAdapter.notifyDataSetChanged();
        // Once the last row is removed, the empty view replaces the list.
        if (mData == null || mData.isEmpty()) showRootEmptyView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Goods v = (Goods) adapter.getItem(position);
        // Adds one unit of the tapped goods with promotion type 2, together with its seller store
        // id.
        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(v.getId());
        vo.setStoreId(v.getSellerStoreId());
        vo.setPromotionType(2);
        vo.setGoodsCount(1);
        new AddGoodsToCartPresenter(this).POST(getClass(), vo, true);
    }

    @Override
    public void onAddGoodsToCartSuccess(String cartId) {
        hideLoading();
        // Confirms with the add-to-cart message string.
        ShowInfo(getStr(R.string.des_add_cart));
    }

    @Override
    public void addToCartErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
