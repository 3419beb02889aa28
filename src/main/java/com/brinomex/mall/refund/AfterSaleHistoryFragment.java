/*
 * Lists after-sale orders of one type, page by page. initSuccessView reads the type from the
 * arguments, builds the adapter over mData and requests page 1. Load-more raises page and requests
 * the next page. InTheAfterSaleOrderPresenter answers through onOrderList, which appends rows or
 * ends paging, or through onOrderErr, which shows the message.
 */
package com.brinomex.mall.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.AfterSalePageRequest;
import com.brinomex.mall.order.IOrderListView;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AfterSaleHistoryFragment extends BaseFragment implements IOrderListView, BaseQuickAdapter.RequestLoadMoreListener{

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private AfterSaleHistoryAdapter mAdapter;
    private List<Orderform> mData;
    private int mAfterSaleType;//售后类型

    public static AfterSaleHistoryFragment newInstance(int type){
        Bundle bundle = new Bundle();
        // Storing the type in the arguments makes it available again in initSuccessView, including
        // after the fragment is recreated.
        bundle.putInt("AfterSaleType",type);
        AfterSaleHistoryFragment fragment = new AfterSaleHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Falls back to 1 when no type was given.
        mAfterSaleType = bundle.getInt("AfterSaleType",1);
        initRecycle();
        refresh(1);
    }

    private void initRecycle() {
        mData = new ArrayList<>();
        mAdapter = new AfterSaleHistoryAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultSpaceLinearLoadMordRecycler(mContext,mRecyclerView,mAdapter,this);
    }

    public void refresh(int page) {
        if(page==1) {
            // Page 1 empties the list before the request, so a refresh never mixes old rows with
            // new ones.
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        this.page = page;
        AfterSalePageRequest vo = new AfterSalePageRequest();
        // Requests 20 rows at a time; a page that comes back empty ends load-more.
        vo.setLimit(20);
        vo.setPage(page);
        vo.setReturnType(mAfterSaleType);
        // A new presenter is made for each request, with the same type.
        new InTheAfterSaleOrderPresenter(this,mAfterSaleType)
                .POST(getClass(),vo,true);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        refresh(page);
    }

    @Override
    public void onOrderList(int orderState, List<Orderform> orderforms) {
        hideLoading();
        // With rows, it appends them, shows the content and re-enables load-more. Without rows,
        // page 1 shows the empty view, while a later page such as page 3 calls loadMoreEnd so no
        // further loads are requested.
        if(orderforms!=null && orderforms.size()>0){
            showRootSuccessView();
            mData.addAll(orderforms);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
        }else {
            if(page==1){
                showRootEmptyView();
            }else{
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onOrderErr(int orderState, String msg) {
        hideLoading();
        // A failed later page is asked for again when the load-more footer is tapped.
        if (page > 1) {
            // Stepping back keeps page numbers in step: a failed page 3 sets page to 2, so the
            // next load-more asks for page 3 again. A failed page 1 only shows the message.
            page--;
            mAdapter.loadMoreFail();
        }
        ShowInfo(msg);
    }
}
