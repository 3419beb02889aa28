/*
 * Shows a list of service methods fetched once from ServiceMethodListPresenter and returns the
 * tapped one to the calling activity. initSuccessView builds the empty adapter over mData before
 * it sends the request, so the success callback can append into that same list and refresh it. A
 * tap packs the item into a result Intent and closes the page.
 */
package com.brinomex.family.cuisine.service.method;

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

public class ChooseServiceMethodActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ServiceMethodListPresenter.IServiceMethodListView {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private ServiceMethodAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; the callback adds to it in place rather than replacing
     * it.
     */
    private List<ServiceMethod> mData;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_service_method);
        initRecycler();
        request();
    }
    private void request(){
        // Either callback clears the loading indicator.
        showLoading();
        new ServiceMethodListPresenter(this).GET(getClass(),null,true);
    }

    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new ServiceMethodAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent data = new Intent();
        // The item goes under the "service_method" key, and the caller must read that key after
        // checking for the ChooseServiceMethod result code.
        ServiceMethod item = (ServiceMethod) adapter.getItem(position);
        data.putExtra("service_method",item);
        setResult(Constants.ReturnCode.ChooseServiceMethod, data);
        onBaseClosePage();
    }

    @Override
    public void onServiceMethodList(List<ServiceMethod> serviceMethods) {
        hideLoading();
        // Appends rather than replaces; request is called only from initSuccessView, so each page
        // open loads once.
        mData.addAll(serviceMethods);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onServiceMethodListFail(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
