/*
 * Lists the user's permission entries and sends taps on each row's buttons to the add-permission
 * or view-permission screens. On start it builds the recycler around a BleImpowerAdapter backed by
 * mList. It then asks BleImpowerPresenter for the list, keyed by the cached user ID. The presenter
 * replies through getBleImpowerListSuccess or getBleImpowerListFailure.
 */
package com.brinomex.mall.ble;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class BleImpowerActivity extends BaseActivity implements BleImpowerPresenter.IBleImpowerView,BaseQuickAdapter.OnItemChildClickListener {
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private BleImpowerAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so results are added here and the adapter is then
     * notified.
     */
    private List<BleImpowerBean> mList = new ArrayList<>();

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("权限设置");
        initRecyclerView();
        requestAddressList();
    }

    private void initRecyclerView() {
        mAdapter = new BleImpowerAdapter(mList);
        RecyclerUtils.initDefaultSpaceLinearRecycler(this, mRecyclerView, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void requestAddressList() {
        new BleImpowerPresenter(this).GET(getClass(),String.valueOf(UserCache.getUserId()),true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BleImpowerBean item = (BleImpowerBean) adapter.getItem(position);
        switch (view.getId()){
            case R.id.tv_add_permission://添加权限
                UIUtils.openActivity(this, AddBlePermissionActivity.class);
                break;
            case R.id.tv_look://查看权限
                UIUtils.openActivity(this, MyBlePermissionActivity.class);
                break;
            // Any other registered child view lands here and only shows a not-yet-available
            // message.
            default:
                ShowInfo("此功能暂未开放！");
                break;
        }
    }

    @Override
    public void getBleImpowerListSuccess(List<BleImpowerBean> data) {
        hideLoading();
        // Null or empty data switches to the empty view. Otherwise items are appended to mList
        // rather than replacing its contents.
        if (data == null || data.isEmpty()) {
            showRootEmptyView();
        } else {
            showRootSuccessView();
            mList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBleImpowerListFailure(String error) {
        hideLoading();
        ShowInfo(error);
    }
}
