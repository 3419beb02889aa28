/*
 * Pages through the user's own releases, picking the chef-service or customer-request endpoint by
 * the identity argument. initRecycler wires load-more to request. Each successful load appends its
 * page and advances the page counter, while an empty page ends loading. A tap opens
 * ServiceDetailActivity with the tapped item.
 */
package com.brinomex.family.cuisine.service.release;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.page.FamilyServiceRequest;
import com.brinomex.family.cuisine.service.FamilyRequiredListPresenter;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.family.cuisine.service.FamilyServiceAdapter;
import com.brinomex.family.cuisine.service.FamilyServiceListPresenter;
import com.brinomex.family.cuisine.service.IFamilyServiceListView;
import com.brinomex.family.cuisine.service.ServiceDetailActivity;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的发布
 */

public class MyReleaseFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, IFamilyServiceListView {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private FamilyServiceAdapter mAdapter;
    private List<FamilyService> mData;
    /**
     * Read from the "identify" argument set by newInstance; CHEF selects the services endpoint and
     * any other value selects the requests endpoint.
     */
    private int identity;

    public static MyReleaseFragment newInstance(int identify) {
        Bundle args = new Bundle();
        args.putInt("identify", identify);
        MyReleaseFragment fragment = new MyReleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        identity = getArguments().getInt("identify");
        initRecycler();
        request();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new FamilyServiceAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(mContext, mRecyclerView, mAdapter, this);
    }

    private void request() {
        FamilyServiceRequest req = new FamilyServiceRequest();
        // page is the counter inherited from BaseFragment and advances only after a non-empty
        // result, so a failed load asks for the same page again.
        req.setPage(page);
        // Fixed page size of 20 items.
        req.setLimit(20);
        req.setUserId(UserCache.getUserId());
        if (identity == ServiceIdentify.CHEF) {
            new FamilyServiceListPresenter(this).POST(getClass(), req, true);
        } else {
            new FamilyRequiredListPresenter(this).POST(getClass(), req, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyService item = (FamilyService) adapter.getItem(position);
        UIUtils.openActivity(mContext, ServiceDetailActivity.class, "family_service", item);
    }

    @Override
    public void onFamilyServiceList(List<FamilyService> familyServices) {
        // A null or empty page counts as the end, and loadMoreEnd stops further load-more calls.
        if (familyServices == null || familyServices.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mData.addAll(familyServices);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            page++;
        }
    }

    @Override
    public void onFamilyServiceListFail(String msg) {
        // page stays unchanged, so the next load-more repeats this request.
        mAdapter.loadMoreFail();
    }
}
