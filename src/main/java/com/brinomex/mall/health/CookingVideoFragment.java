/*
 * Pages through the healthy videos of one disease, 20 at a time, into a RecyclerView. Each
 * HealthyVideo is converted to a CuisineVideo before it reaches the adapter. initSuccessView reads
 * the disease id, sets up the adapter, the divider and load-more, and then requests the current
 * page. Each non-empty response appends its rows and advances the inherited page counter. An empty
 * one ends load-more. setNewDisease resets the page to 1, empties the list and sets isRefresh, so
 * the first page for the new disease is fetched the next time the fragment is shown. Tapping a row
 * or one of its children opens PlayVideoActivity with that CuisineVideo.
 */
package com.brinomex.mall.health;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.page.request.HealthyVideoPageRequest;
import com.brinomex.mall.cuisine.CuisineVideo;
import com.brinomex.mall.cuisine.CuisineVideoAdapter;
import com.brinomex.mall.utils.RecyclerUtils;
import com.brinomex.mall.video.PlayVideoActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 料理视频
 */
public class CookingVideoFragment extends BaseFragment implements HealthyVideoPresenter.IHealthyVideoView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private List<CuisineVideo> mData;
    private CuisineVideoAdapter mAdapter;
    private Long diseaseId;

    public static CookingVideoFragment newInstance(long diseaseId) {
        Bundle args = new Bundle();
        args.putLong("disease_id", diseaseId);
        CookingVideoFragment fragment = new CookingVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        diseaseId = getArguments().getLong("disease_id");
        initRecycler();
        request();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new CuisineVideoAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(new View(mContext));
        // Rows are separated by a white gap 6 dp high.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ResUtils.color(R.color.white))
                .size(UIUtils.dp2Px(6))
                .build());
        // This fragment is passed as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested, which requests the current page.
        RecyclerUtils.initDefaultLoadMordRecyclerNotDivider(mContext, mRecyclerView, mAdapter, this);
    }

    /**
     * This must only be called after initSuccessView, because mData and mAdapter are created
     * there. It sends no request itself. The fetch waits until onHiddenChanged reports the
     * fragment visible while isRefresh is set.
     */
    public void setNewDisease(long diseaseId) {
        this.diseaseId = diseaseId;
        isRefresh = true;
        page = 1;
        mData.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { // 显示状态
            if (isRefresh) {
                request();
            }
        }
    }

    private void request() {
        HealthyVideoPageRequest vo = new HealthyVideoPageRequest();
        // The page comes from the inherited counter. For example, after two non-empty responses it
        // has advanced twice, so a third request asks for two pages past the starting one.
        vo.setPage(page);
        vo.setLimit(20);
        vo.setDiseaseId(diseaseId);
        // A new presenter is built for each request.
        new HealthyVideoPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onHealthyVideo(List<HealthyVideo> healthyVideos) {
        if (isRefresh) {
            isRefresh = false;
        }
        if (healthyVideos != null && !healthyVideos.isEmpty()) {
            for (HealthyVideo healthyVideo : healthyVideos) {
                mData.add(healthyVideo.getLocalCuisineVideo());
            }
            mAdapter.notifyDataSetChanged();
            // The page advances only when rows arrive, so a retry after an empty result or a
            // failure asks for the same page again.
            page++;
            mAdapter.loadMoreComplete();
        } else {
            // A null or empty response tells the adapter there is nothing more to load.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onHealthyVideoFail(String msg) {
        // The page counter is left alone on failure, so the load-more retry asks for the same
        // page.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because the adapter is built over the list of CuisineVideo objects.
        CuisineVideo item = (CuisineVideo) adapter.getItem(position);
        UIUtils.openActivity(mContext, PlayVideoActivity.class, "video_info", item);
    }

    /**
     * 播放区、点赞和评论数都打开播放页，在那里点赞、评论
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(adapter, view, position);
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }
}
