/*
 * Paged list of one user's family services. The user id arrives as the "id" argument. Each request
 * asks for 20 items at the current page, which is held in the inherited page field. A non-empty
 * result is appended and advances page, while a null or empty one ends load-more. Reaching the
 * bottom calls onLoadMoreRequested, which sends the same request for the next page. Tapping a row
 * opens ServiceDetailActivity with that service and the CUSTOMER identify.
 */
package com.brinomex.family.cuisine.service;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.page.FamilyServiceRequest;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ChefServiceListFragment extends BaseFragment implements IFamilyServiceListView,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private FamilyServiceAdapter mAdapter;
    /**
     * This is the same list the adapter was built with, so addAll followed by notifyDataSetChanged
     * updates the rows in place.
     */
    private List<FamilyService> mData;
    private long userId;

    public static ChefServiceListFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("id", userId);
        ChefServiceListFragment fragment = new ChefServiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // -1 marks a missing id.
        userId = getArguments().getLong("id", -1);
        initRecycler();
        request();
    }

    private void request() {
        // With no id, no request is sent and the list stays empty.
        if (userId != -1) {
            FamilyServiceRequest req = new FamilyServiceRequest();
            req.setPage(page);
            req.setLimit(20);
            req.setUserId(userId);
            new FamilyServiceListPresenter(this).POST(getClass(), req, false);
        }
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new FamilyServiceAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        RecyclerUtils.initDefaultSpaceLinearLoadMordRecycler(mContext, mRecyclerView, mAdapter, this);
    }

    @Override
    public void onFamilyServiceList(List<FamilyService> familyServices) {
        // For example, if page is 1 and 20 services arrive, they are appended and the next scroll
        // asks for page 2. An empty reply then stops load-more.
        if (familyServices != null && !familyServices.isEmpty()) {
            mData.addAll(familyServices);
            mAdapter.notifyDataSetChanged();
            page++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onFamilyServiceListFail(String msg) {
        ShowInfo(msg);
        // page is not advanced on failure, so a retried load-more asks for the same page again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyService service = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // CUSTOMER with no is_order_service extra makes the detail screen offer "请求为我服务".
        bundle.putInt("identify", ServiceIdentify.CUSTOMER);
        bundle.putSerializable("family_service", service);
        UIUtils.openActivity(mContext, ServiceDetailActivity.class,
                bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }
}
