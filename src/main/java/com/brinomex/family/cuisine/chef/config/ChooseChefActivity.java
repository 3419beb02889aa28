/*
 * Screen that lists chef grades and returns the one the user taps. On start it builds an empty
 * list shared with the adapter, then requests grades through ChefConfigPresenter. Results are
 * appended to that list, and a tap packs the chosen ChefConfig into the result Intent and closes
 * the page.
 */
package com.brinomex.family.cuisine.chef.config;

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
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ChooseChefActivity extends BaseActivity implements ChefConfigPresenter.IChefConfigView, BaseQuickAdapter.OnItemClickListener {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private List<ChefConfig> mData;
    private ChefConfigAdapter mAdapter;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_choose_chef);
        initRecycler();
        request();
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        // The adapter keeps this same list object, so later addAll calls only need a notify to
        // show the new rows.
        mAdapter = new ChefConfigAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent data = new Intent();
        ChefConfig chefConfig = (ChefConfig) adapter.getItem(position);
        // ChefConfig is Serializable, which lets it travel as an extra; the caller has to read it
        // back under the key chef_config.
        data.putExtra("chef_config", chefConfig);
        // 返回所选厨师等级
        setResult(Constants.ReturnCode.ChefConfig, data);
        onBaseClosePage();
    }

    private void request() {
        showLoading();
        new ChefConfigPresenter(this).GET(getClass(), null, true);
    }

    @Override
    public void onChefConfig(List<ChefConfig> configs) {
        hideLoading();
        // Results are appended to what is already there rather than replacing it.
        mData.addAll(configs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChefConfigFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
