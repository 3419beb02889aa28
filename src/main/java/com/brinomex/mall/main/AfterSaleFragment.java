/*
 * Shows orders that still have items open for after-sale: either the single order passed in
 * through newInstance, or pages fetched from the server. initSuccessView builds the list, then
 * either filters the passed order or starts loading page 1. OrderListPresenter answers through
 * onOrderList or onOrderErr, and load-more requests step the inherited page field. getSaleData
 * trims each order down to items with return status 0 and drops orders left with none.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.bean.page.request.OrderPageRequest;
import com.brinomex.mall.order.IOrderListView;
import com.brinomex.mall.order.OrderListPresenter;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AfterSaleFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,IOrderListView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private AfterSaleAdapter mAdapter;
    private List<Orderform> mData;
    private Orderform mOrderform;

    /**
     * Stores the order under "order_data"; a null order makes the fragment fetch its list from the
     * server instead.
     */
    public static AfterSaleFragment newInstance(Orderform orderform) {
        Bundle bundle = new  Bundle();
        bundle.putSerializable("order_data",orderform);
        AfterSaleFragment fragment = new AfterSaleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        mOrderform = (Orderform) getArguments().getSerializable("order_data");
        initRecycleView();
        if (mOrderform == null){
            refresh(1);
        }else {
            // getSaleData replaces the items on this same order object, so mData already holds the
            // trimmed order when setNewData gets it. Load-more is switched off because a single
            // order has no further page.
            mData.add(mOrderform);
            List<Orderform> data = getSaleData(mData);
            if (data!=null&&!data.isEmpty()){
                mAdapter.setNewData(mData);
                mAdapter.setEnableLoadMore(false);
            }else {
                showRootEmptyView();
            }

        }

    }

    private void initRecycleView() {
        mData = new ArrayList<>();
        mAdapter = new AfterSaleAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler6(mContext, mRecyclerView, mAdapter, this);
    }

    public void refresh(int page) {
        // Page 1 starts over: earlier rows are cleared and the adapter refreshed before the
        // request goes out.
        if (page == 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        this.page = page;
        OrderPageRequest vo = new OrderPageRequest();
        vo.setPage(page);
        vo.setLimit(8);
        List<Integer> states = new ArrayList<>();
        states.add(40);
        vo.setStatus(states);
        new OrderListPresenter(this,40).POST(getClass(),vo,true);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        refresh(page);
    }

    @Override
    public void onOrderList(int orderState, List<Orderform> datas) {
        hideLoading();
        List<Orderform> data = getSaleData(datas);
        if (data!=null&&!data.isEmpty()) {
            showRootSuccessView();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
        } else {
            // Page 1 with no result shows the empty view; later pages end load-more. A page can
            // come back empty after filtering even when the server sent orders.
            if (page == 1) {
                showRootEmptyView();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Changes its input: each kept order has its item list replaced by the filtered one. Example:
     * an order whose items have return status 0, 1 and 0 keeps two items, and one whose items are
     * all non-zero is left out of the result.
     */
    private List<Orderform> getSaleData(List<Orderform> data){
        List<Orderform> orderList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Orderform orderform = data.get(i);
            List<OrderformItem> saleItems = new ArrayList<>();
            for (OrderformItem orderformItem : orderform.getItems()) {
                if (orderformItem.getReturnStatus()==0){
                    saleItems.add(orderformItem);
                }

            }
            if (saleItems==null||saleItems.isEmpty()) {
                continue;
            }
            orderform.setItems(saleItems);
            orderList.add(orderform);
        }
        return orderList;
    }

    @Override
    public void onOrderErr(int orderState, String msg) {
        ShowInfo(msg);
        hideLoading();
        // Marks the load-more footer as failed so the user can retry the same page.
        if (page > 1) page--;
        // For example, a failed page 3 leaves page at 2, so the next load-more raises it back to
        // 3.
        mAdapter.loadMoreFail();
    }

}
