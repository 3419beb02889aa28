/*
 * Shows a scrollable list of cuisines for the user to choose from and returns the tapped one to
 * the caller. initSuccessView builds the adapter over mData and asks SCuisineListPresenter for a
 * first batch. Each successful batch is appended and the adapter's load-more state is updated, and
 * scrolling to the end asks for another batch. A tap puts the chosen Cuisine into the result
 * Intent with code Constants.ReturnCode.ChooseCuisine and closes the page.
 */
package com.brinomex.family.cuisine.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cuisine.ChooseCuisineAdapter;
import com.brinomex.mall.cuisine.Cuisine;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择菜谱
 */

public class SChooseCuisineActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SCuisineListPresenter.ICuisineListView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    /**
     * The backing list shared with mAdapter. Batches are appended to it and never replaced.
     */
    private List<Cuisine> mData;

    private ChooseCuisineAdapter mAdapter;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_cuisines_to_choose);
        initRecycler();
        // The adapter must exist before the request, because onCuisineList writes into it.
        requestCuisine();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new ChooseCuisineAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
    }

    /**
     * 获取供选择的菜谱
     */
    private void requestCuisine() {
        Cuisine query = new Cuisine();
        // Each request sends a fresh, empty Cuisine as the query, with false as the third
        // argument.
        new SCuisineListPresenter(this).POST(getClass(), query, false);
    }


    @Override
    public void onLoadMoreRequested() {
        // Load-more reuses the same request that produced the first batch.
        requestCuisine();
    }

    @Override
    public void onCuisineList(List<Cuisine> cuisines) {
        // A null or empty batch ends load-more, so the adapter stops asking for more.
        if (cuisines == null || cuisines.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            // Items are appended, then the adapter is notified before load-more is marked
            // complete.
            mData.addAll(cuisines);
            mAdapter.notifyDataSetChanged();
            page++;
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onCuisineListFail(String msg) {
        // Only the load-more footer is marked failed; items already loaded stay in the list.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent data = new Intent();
        Cuisine item = (Cuisine) adapter.getItem(position);
        // putExtra accepts the Cuisine directly, so Cuisine must be Serializable or Parcelable.
        data.putExtra("cuisine", item);
        setResult(Constants.ReturnCode.ChooseCuisine, data);
        onBaseClosePage();
    }
}
