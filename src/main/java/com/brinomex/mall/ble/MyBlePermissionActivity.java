/*
 * Shows the permissions recorded for one house and lets the user delete them. The "user_address"
 * extra, sent by BleOpenAllActivity, supplies the house id for the list request and the user id
 * for deletion. Tapping a row child asks for confirmation and posts a DeleteBlePermissionRequest;
 * onResult shows the reply and, on success, clears and reloads the list. mData is the adapter's
 * own list, so every change is followed by notifyDataSetChanged.
 */
package com.brinomex.mall.ble;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.UserAddress;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyBlePermissionActivity extends BaseActivity implements MyBlePermissionPresenter.IMyBlePermissionView, BaseQuickAdapter.OnItemChildClickListener,IOkBaseView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private MyBlePermissionAdapter mAdapter;
    private List<UserAddress> mData;
    private UserAddress mUserAddress;
    private Long mHouseId;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("我的权限");
        initRecyclerView();
        // initRecyclerView runs first so that the adapter exists before any list result arrives.
        // Without the extra, no request is made and only an error is shown.
        mUserAddress = (UserAddress) getIntent().getSerializableExtra("user_address");
        if (mUserAddress != null) {
            mHouseId = mUserAddress.getUserHouseId();
            new MyBlePermissionPresenter(this).GET(getClass(), String.valueOf(mHouseId), true);
        } else {
            ShowInfo("获取失败！");
        }
    }

    private void initRecyclerView(){
        mData = new ArrayList<>();
        mAdapter = new MyBlePermissionAdapter(mData);
        RecyclerUtils.initDefaultSpaceLinearRecycler(this, mRecyclerView, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The tapped item is captured as final for the confirm listener, and its id becomes
        // licenseeId. If the extra was missing, confirming sends nothing.
        final UserAddress item = (UserAddress) adapter.getItem(position);
        dialogUtils.createDialog("确定", "取消", "删除授权", "确认删除授权？");
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                DeleteBlePermissionRequest request = new DeleteBlePermissionRequest();
                if (mUserAddress != null) {
                    request.setHouseId(mHouseId);
                    request.setLicenseeId(item.getId());
                    request.setCertigierId(mUserAddress.getUserId());
                    new DeleteBlePermissionPresenter(MyBlePermissionActivity.this).POST(getClass(), request, true);
                }
            }
        });
    }

    @Override
    public void getMyBlePermissionListSuccess(List<UserAddress> mList) {
        hideLoading();
        // An empty result switches to the root empty view instead of adding rows.
        if (mList != null && !mList.isEmpty()) {
            mData.addAll(mList);
            mAdapter.notifyDataSetChanged();
        } else {
            showRootEmptyView();
        }
    }

    @Override
    public void getMyBlePermissionListFailure(String error) {
        hideLoading();
        ShowInfo(error);
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        // Every delete result is shown. On success the list is cleared first, because the reload
        // appends to mData.
        hideLoading();
        ShowInfo(msg);
        if (rs) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            new MyBlePermissionPresenter(this).GET(getClass(), String.valueOf(mHouseId), true);
        }
    }
}
