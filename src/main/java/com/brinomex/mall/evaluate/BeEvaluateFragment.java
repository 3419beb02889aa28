/*
 * Lists ordered goods still awaiting a review, 20 per page, optionally narrowed to a single order.
 * initSuccessView reads the order number and sends the first request. BeEvaluatePresenter answers
 * through beEvaluate or beEvaluateFail, which append rows and drive the adapter's load-more state.
 * Tapping a row's child view opens InsertEvaluateActivity for that item, and a refreshOrder result
 * code reloads from page 1.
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
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * <p>
 * 类别:待评价订单
 * </p>
 */
public class BeEvaluateFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BeEvaluatePresenter.IBeEvaluateView, BaseQuickAdapter.OnItemChildClickListener {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    BeEvaluatedAdapter mAdapter;
    List<OrderformItem> mData;

    /**
     * The order to filter by, or -1 for none; it is set from the arguments in initSuccessView.
     */
    private long mOrder_number;

    /**
     * The number travels under the "order_id" key, which is the same key initSuccessView reads
     * back.
     */
    public static BeEvaluateFragment newInstance(long order_number) {
        Bundle args = new Bundle();
        args.putLong("order_id", order_number);
        BeEvaluateFragment fragment = new BeEvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // -1 means no order was passed (评论中心 from the Personal tab): every received order's goods are listed.
        mOrder_number = getArguments().getLong("order_id", -1);
        initRecycler();
        request();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new BeEvaluatedAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(getContext(), mRecyclerView, mAdapter, this);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void request() {
        // A refresh restarts at page 1; otherwise the inherited page counter already points at the
        // next page to fetch.
        if (isRefresh) {
            page = 1;
        }
        EvaluateOrderListRequest vo = new EvaluateOrderListRequest();
        vo.setLimit(20);
        vo.setPage(page);
        // With no filter, the order number is left unset in the request.
        if (mOrder_number != -1) vo.setOrderNumber(mOrder_number);
        new BeEvaluatePresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    @Override
    public void beEvaluate(List<OrderformItem> data) {
        // page advances only on a non-empty result, so an empty page ends load-more without
        // skipping ahead. Old rows are cleared only once refreshed data arrives (an empty answer
        // too), so the list does not go blank while waiting.
        if(isRefresh){
            isRefresh = false;
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        if(data != null && !data.isEmpty()){
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            page ++;
            mAdapter.loadMoreComplete();
        }else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void beEvaluateFail(String msg) {
        // The page is not advanced, so a retried load-more asks for the same page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderformItem item = (OrderformItem) adapter.getItem(position);

        // It is opened for a result so that onActivityResult can receive the refreshOrder code and
        // reload.
        UIUtils.openActivityForResult(this, InsertEvaluateActivity.class, "order_item_data", item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isRefresh is set before request, so page resets to 1 and beEvaluate clears the old rows
        // when the answer arrives.
        if(Constants.ReturnCode.refreshOrder == resultCode){
            isRefresh = true;
            request();
        }
    }
}
