/*
 * Screen that lists cooking methods and returns the one the user taps. It requests methods through
 * SCuisineMethodListPresenter on start and whenever the adapter asks for more. Each non-empty
 * batch is appended to the list shared with ChoosePracticeAdapter, and an empty or null batch ends
 * loading. A tap puts the chosen CuisineMethod into the result Intent and closes the page.
 */
package com.brinomex.family.cuisine.method;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cuisine.ChoosePracticeAdapter;
import com.brinomex.mall.cuisine.CuisineMethod;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SChoosePracticeActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        SCuisineMethodListPresenter.ICuisineMethodListView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private List<CuisineMethod> mData;
    private ChoosePracticeAdapter mAdapter;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_practice_to_choose);
        initRecycler();
        requestCuisineMethod();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new ChoosePracticeAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
    }

    private void requestCuisineMethod() {
        CuisineMethod cuisineMethod = new CuisineMethod();
        // An empty name is sent as the search filter on every request.
        cuisineMethod.setName("");
        new SCuisineMethodListPresenter(this).POST(getClass(), cuisineMethod, false);
    }

    @Override
    public void onLoadMoreRequested() {
        requestCuisineMethod();
    }

    @Override
    public void onCuisineMethodList(List<CuisineMethod> cuisineMethods) {
        if (cuisineMethods != null && !cuisineMethods.isEmpty()) {
            mData.addAll(cuisineMethods);
            mAdapter.notifyDataSetChanged();
            // Success bumps the page counter and tells the adapter this load has finished, so it
            // can ask again.
            page++;
            mAdapter.loadMoreComplete();
        } else {
            // A null or empty batch is taken as the end of the data, so the adapter stops asking
            // for more.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onCuisineMethodListFail(String msg) {
        // Failure shows no message; the adapter marks the load as failed instead.
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent data = new Intent();
        CuisineMethod cuisineMethod = (CuisineMethod) adapter.getItem(position);
        data.putExtra("cuisine_method", cuisineMethod);
        // 返回所选做法
        setResult(Constants.ReturnCode.ChooseCuisineMethod, data);
        onBaseClosePage();
    }
}
