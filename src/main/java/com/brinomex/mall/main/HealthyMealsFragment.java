/*
 * Shows the healthy-meals list of diseases as a paged list that loads more as the user scrolls.
 * After the layout is ready it sets up the header, builds the adapter over a list the fragment
 * owns, and asks for the first page. Each request goes to a DiseaseListPresenter and comes back
 * through onDiseaseList or onDiseaseListFail. The inherited page counter only moves forward when a
 * page returns items. Tapping an item opens its detail screen, and the header icon opens search.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.page.request.DiseasePageRequest;
import com.brinomex.mall.health.Disease;
import com.brinomex.mall.health.DiseaseDetailActivity;
import com.brinomex.mall.health.DiseaseListAdapter;
import com.brinomex.mall.health.DiseaseListPresenter;
import com.brinomex.mall.search.SearchActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 健康膳食
 */

public class HealthyMealsFragment extends BaseFragment implements DiseaseListPresenter.IDiseaseView
        , BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @ViewInject(R.id.head_left)
    private TextView mBack;
    @ViewInject(R.id.head_title)
    private TextView mTitle;
    @ViewInject(R.id.head_right)
    private TextView mHeadRight;
    @ViewInject(R.id.head_right_iv)
    private ImageView mHeadRightIv;

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private DiseaseListAdapter mAdapter;
    private List<Disease> mData;

    /**
     * The arguments Bundle is empty but is still attached, so getArguments() returns a Bundle
     * rather than null.
     */
    public static HealthyMealsFragment newInstance() {
        Bundle args = new Bundle();

        HealthyMealsFragment fragment = new HealthyMealsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview_layout;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // Reuses the shared header: the back view stays in the layout but is hidden, the text
        // button on the right is removed, and a search icon shows in its place.
        mBack.setVisibility(View.INVISIBLE);
        mHeadRight.setVisibility(View.GONE);
        mHeadRightIv.setImageResource(R.drawable.ic_search_white);
        mHeadRightIv.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.des_healthy_meals);
        initRecycler();
        // The recycler must be set up first, because the response handlers write into mData and
        // mAdapter.
        requestDisease();
    }

    private void initRecycler() {
        // The adapter holds this same list, so adding to mData and then notifying it is how new
        // rows appear.
        mData = new ArrayList<>();
        mAdapter = new DiseaseListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Registers this fragment as the load-more listener, so scrolling to the end calls
        // onLoadMoreRequested.
        RecyclerUtils.initDefaultLinearLoadMoreRecycler(mContext, mRecyclerView, mAdapter, this);
    }

    @Event(R.id.head_right_iv)
    private void onSearchClick(View v) {
        UIUtils.openActivity(mContext, SearchActivity.class, "search_type", 2);
    }

    /**
     * 请求数据
     */
    private void requestDisease() {
        DiseasePageRequest vo = new DiseasePageRequest();
        // Asks for 20 items from the page counter's current value. A new presenter is created for
        // each request, with this fragment as the view it reports to.
        vo.setLimit(20);
        vo.setPage(page);
        new DiseaseListPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onDiseaseList(List<Disease> diseases) {
        if (diseases != null && !diseases.isEmpty()) {
            // A non-empty result is appended and the page counter moves on by one. For example, if
            // page is 1, a response of 20 items makes the next request ask for page 2.
            mData.addAll(diseases);
            mAdapter.notifyDataSetChanged();
            page += 1;
            mAdapter.loadMoreComplete();
        } else {
            // A null or empty result ends loading more, and page stays as it is.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDiseaseListFail(String msg) {
        ShowInfo(msg);
        // page is not changed on failure, so the next load-more request asks for the same page
        // again.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        requestDisease();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Disease disease = (Disease) adapter.getItem(position);
        // Opens the detail screen and passes the disease's id under the key "disease_id".
        UIUtils.openActivity(mContext, DiseaseDetailActivity.class, "disease_id", disease.getId());
    }
}
