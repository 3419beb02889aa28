/*
 * Pages through orders awaiting a service rating: each request posts page and limit to
 * ServiceEvaluatePresenter. onOrderList appends each non-empty page and advances the counter, or
 * ends load-more when a page is empty. page and isRefresh live in the base fragment and are shared
 * by request and onOrderList. Tapping a row's button opens InsertServiceEvaluateActivity for that
 * order, and a refreshOrder result restarts from page 1.
 */
package com.brinomex.mall.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.PageRequest;
import com.brinomex.mall.order.IOrderListView;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 类别:待服务评价的订单（评价中心的第二个标签）
 * </p>
 */
public class ServiceEvaluateFragment extends BaseFragment implements IOrderListView,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private ServiceEvaluateAdapter mAdapter;
    /**
     * The adapter is built on this list and it is only changed in place, so the adapter keeps
     * seeing the same rows.
     */
    private List<Orderform> mData;

    public static ServiceEvaluateFragment newInstance() {
        return new ServiceEvaluateFragment();
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        mData = new ArrayList<>();
        mAdapter = new ServiceEvaluateAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(getContext(), mRecyclerView, mAdapter, this);
        mAdapter.setOnItemChildClickListener(this);
        request();
    }

    /**
     * 刷新时从第 1 页开始，否则请求下一页，每页 20 条
     */
    private void request() {
        if (isRefresh) {
            // Only the page counter is reset here; old rows stay on screen until the new first
            // page arrives in onOrderList.
            page = 1;
        }
        PageRequest vo = new PageRequest();
        vo.setPage(page);
        vo.setLimit(20);
        // The reply comes back through IOrderListView, that is onOrderList or onOrderErr.
        new ServiceEvaluatePresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    @Override
    public void onOrderList(int orderState, List<Orderform> datas) {
        // 刷新的数据到达时才清空旧的行
        if (isRefresh) {
            isRefresh = false;
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // A null or empty page ends load-more without advancing page, so a later request would ask
        // for that same page again.
        if (datas != null && !datas.isEmpty()) {
            mData.addAll(datas);
            mAdapter.notifyDataSetChanged();
            // The counter moves only after a non-empty page: once pages 1 and 2 have loaded, page
            // is 3 and the next request asks for 3.
            page++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onOrderErr(int orderState, String msg) {
        ShowInfo(msg);
        // page is unchanged, so retrying load-more requests the failed page again; isRefresh also
        // stays set if a refresh failed.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the child click, so this is the order on the tapped row.
        Orderform orderform = (Orderform) adapter.getItem(position);
        UIUtils.openActivityForResult(this, InsertServiceEvaluateActivity.class, "order_data", orderform);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评价成功（108）后从第 1 页重新加载
        if (Constants.ReturnCode.refreshOrder == resultCode) {
            // Setting isRefresh before request makes onOrderList clear the old rows when the new
            // first page lands.
            isRefresh = true;
            request();
        }
    }
}
