/*
 * Shows stores in a paged, load-more list below a fixed header view and opens a store's shop page
 * when a row is tapped. request() posts the current page, a limit of 20 and a true status flag
 * through ShowStoreListPresenter, and the load-more listener simply calls request() again. The
 * success callback appends the stores and advances page only when something came back; an empty
 * result either shows the empty screen on page 1 or ends load-more.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.store.SellerStore;
import com.brinomex.mall.store.ShopActivity;
import com.brinomex.mall.store.ShowStoreListPresenter;
import com.brinomex.mall.store.ShowStoreRequest;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShowStoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        ShowStoreListPresenter.IShowStoreListView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private List<SellerStore> mData;
    private ShowStoreAdapter mAdapter;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("店铺展示");
        initRecyclerView();
        request();
    }

    /**
     * page is not changed here; only a non-empty success advances it, so a request retried after a
     * failure asks for the same page again.
     */
    private void request() {
        ShowStoreRequest request = new ShowStoreRequest();
        request.setLimit(20);
        request.setPage(page);
        request.setStoreStatus(true);
        new ShowStoreListPresenter(this).POST(getClass(), request, true);
    }

    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new ShowStoreAdapter(mData);
        RecyclerUtils.initDefaultSpaceLinearLoadMordRecycler(this, mRecyclerView, mAdapter, this);
        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // list above the stores.
        View headView = View.inflate(this, R.layout.head_store_show, null);
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SellerStore sellerStore = (SellerStore) adapter.getItem(position);
        // The store id is passed to ShopActivity under the key shop_id.
        UIUtils.openActivity(this, ShopActivity.class, "shop_id", sellerStore.getId());
    }

    @Override
    public void getShowStoreListSuccess(List<SellerStore> storeList) {
        hideLoading();
        if (storeList != null && !storeList.isEmpty()) {
            mData.addAll(storeList);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            page++;
        } else {
            // An empty first page shows the whole-screen empty view; an empty later page ends
            // load-more, so no further pages are requested.
            if (page == 1) {
                showRootEmptyView();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void getShowStoreListFailure(String error) {
        hideLoading();
        ShowInfo(error);
        // The failed footer lets the user retry the same page.
        mAdapter.loadMoreFail();
    }

}
