package com.brinomex.mall.groupon;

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
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 团购
 */
public class GrouponActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, IGroupGoodsListView, BaseQuickAdapter.OnItemChildClickListener, AddGoodsToCartPresenter.IAddGoodsToCartView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private GrouponAdapter mAdapter;
    private List<Goods> mData;
    long categoryId;
    private String identify;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(getResources().getString(R.string.groupon_buy));
        // Falls back to -1 when the intent carries no "id" extra.
        categoryId = getIntent().getLongExtra("id", -1);
        identify = getIntent().getStringExtra("identify");
        // The adapter must exist before the first request, because onTimeGoodsList writes into
        // mData and mAdapter.
        initRecycler();
        requestGroupGoods();
    }

    /**
     * 刷新数据
     */
    public void refresh(long categoryId) {
        this.categoryId = categoryId;
        // Restarts paging at page 1 and drops the rows shown before requesting again.
        this.page = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        requestGroupGoods();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        // The adapter shows mData itself, so later addAll on mData and remove on the adapter
        // change the rows shown.
        mAdapter = new GrouponAdapter(mData, identify,this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultRecyclerNotDivider(this, mRecyclerView, mAdapter);
        // Child clicks arrive only from views the adapter registers with addOnClickListener, which
        // is the buy button of items whose sale has started.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page and then fetches it. The results are appended in onTimeGoodsList.
        page++;
        requestGroupGoods();
    }

    /***
     * 请求 团购 商品列表
     */
    private void requestGroupGoods() {
        GoodsPageRequest vo = new GoodsPageRequest();
        // Asks for up to 1000 goods per page.
        vo.setLimit(1000);
        vo.setPage(page);
        // -1 means no category, and then the request carries none.
        if (categoryId != -1) vo.setGoodsClassId(categoryId);
        new GrouponListPresenter(this).POST(getClass(), vo, true);
    }

    /**
     * 团购 商品列表
     *
     * @param groupGoodsPage
     */
    @Override
    public void onTimeGoodsList(GoodsPage groupGoodsPage) {

        List<Goods> list = groupGoodsPage.getList();
        // A null or empty first page shows the full-screen empty view; on a later page it ends
        // the load-more. Either way the list is left as it was.
        if (list == null || list.isEmpty()) {
            if (page == 1) showRootEmptyView(); else mAdapter.loadMoreEnd();
            return;
        }
        // Appends rather than replaces, so each loaded page adds to the rows already shown.
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Ends this load-more round so the adapter can ask for the next page.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onTimeGoodsListErr(String msg) {
        // Only the load-more round is marked failed, and mData is left as it was.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onTimeGoodsRefresh(Goods item) {
        //刷新item
        int index = mData.indexOf(item);
        // Called when an item's end countdown finishes. The ended item is dropped from the list,
        // unless a timer left over for it already did.
        if (index != -1) mAdapter.remove(index);
        mAdapter.notifyDataSetChanged();
        //如果没有数据 展示空背景
        if (mData == null || mData.isEmpty()) {
            showRootEmptyView();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Goods item = (Goods) adapter.getItem(position);

        //添加进购物车
        GoodsCart vo = new GoodsCart();
        vo.setGoodsId(item.getId());
        vo.setStoreId(item.getSellerStoreId());
        // Promotion type 1, the same value sent as "promotion_type" to the detail page.
        vo.setPromotionType(1);
        // Each click adds one unit.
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
}
