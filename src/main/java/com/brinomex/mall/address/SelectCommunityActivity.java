/*
 * Shows one flat list of community records, fetched with a single POST built from the intent
 * extras, and returns the tapped record to the caller together with the level this screen was
 * opened for. The list is filled only once, in onCommunityList. A null or empty reply shows the
 * root empty view, and a failed request shows its message and leaves the list empty.
 */
package com.brinomex.mall.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择小区、楼栋、单元或房间（"level" 1–4，标题为 "title"）：列出地区 "area_id" 里上一级
 * "parent_id"（小区为 -1）之下的记录，点选的一项以 result 120 回传（"level"、"community"）。
 */
public class SelectCommunityActivity extends BaseActivity implements CommunityListPresenter.ICommunityListView,
        BaseQuickAdapter.OnItemClickListener {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private int level;
    private List<UserCommunity> mData;
    private CommunityAdapter mAdapter;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(getIntent().getStringExtra("title"));
        // Set to -1 when the caller sends no level; the value is only echoed back in the result.
        level = getIntent().getIntExtra("level", -1);
        mData = new ArrayList<>();
        mAdapter = new CommunityAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);

        // Both ids go into the body as longs; if area_id or parent_id is missing from the intent,
        // it is sent as -1.
        Map<String, Long> vo = new HashMap<>();
        vo.put("areaId", getIntent().getLongExtra("area_id", -1));
        vo.put("parentId", getIntent().getLongExtra("parent_id", -1));
        showLoading();
        new CommunityListPresenter(this).POST(getClass(), vo, false);
    }

    @Override
    public void onCommunityList(List<UserCommunity> communities) {
        hideLoading();
        if (communities == null || communities.isEmpty()) {
            showRootEmptyView();
        } else {
            mData.addAll(communities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommunityListFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Returning the level unchanged lets the caller tell which level the chosen record belongs
        // to.
        intent.putExtra("level", level);
        intent.putExtra("community", (UserCommunity) adapter.getItem(position));
        setResult(Constants.ReturnCode.CheckCommunity, intent);
        finish();
    }
}
