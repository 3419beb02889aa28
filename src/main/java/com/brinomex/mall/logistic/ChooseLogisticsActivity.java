/*
 * Lets the user pick a shipping company and returns the choice to the caller. On start it builds
 * an empty list, wraps it in ChooseLogisticsAdapter, then asks LogisticsPresenter for the
 * companies. The reply is appended to that shared list and the adapter refreshed. Tapping a row
 * puts the company in the result intent under "ship_company" with code
 * Constants.ReturnCode.ShipCompany and closes the screen.
 */
package com.brinomex.mall.logistic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ChooseLogisticsActivity extends BaseActivity implements
        LogisticsPresenter.ILogisticsView,
        BaseQuickAdapter.OnItemClickListener{

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    ChooseLogisticsAdapter mAdapter;
    /**
     * The same list object is held by the adapter, so appending here and calling
     * notifyDataSetChanged is what updates the rows.
     */
    List<ShipCompany> mData;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("选择物流");
        initRecycler();
        // initRecycler must run first so that mData and mAdapter exist when onLogisticsList
        // arrives.
        request();
    }

    private void initRecycler() {
        mRecyclerView.setBackgroundColor(ResUtils.color(R.color.white));
        mData = new ArrayList<>();
        mAdapter = new ChooseLogisticsAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
    }

    private void request() {
        showLoading();
        // The list request takes no parameters, hence null.
        new LogisticsPresenter(this).GET(getClass(), null, false);
    }

    @Override
    public void onLogisticsList(List<ShipCompany> response) {
        hideLoading();
        // Appends rather than replaces, so each reply adds its companies after those already
        // shown.
        mData.addAll(response);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLogisticsFail(String err) {
        hideLoading();
        ShowInfo(err);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is sent through putExtra, so ShipCompany must be Serializable or Parcelable for
        // the intent to carry it.
        ShipCompany shipCompany = (ShipCompany) adapter.getItem(position); // 获取点击的物流公司
        Intent intent = new Intent();
        intent.putExtra("ship_company", shipCompany);
        this.setResult(Constants.ReturnCode.ShipCompany, intent);
        finish();
    }
}
