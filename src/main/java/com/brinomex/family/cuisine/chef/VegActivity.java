/*
 * Shows the dishes of one chef-service order, fetched by order number, and opens
 * CommentDetailActivity for the tapped dish. The order number and service id come from the extras
 * that CommentFragment sets. They are passed on unchanged, together with the dish's id as menu_id.
 */
package com.brinomex.family.cuisine.chef;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.family.cuisine.chef.bean.VegListBean;
import com.brinomex.family.cuisine.chef.presenter.VegPresenter;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class VegActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, VegPresenter.IVegPresenterView {

    private VegAdapter mAdapter;
    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private Long mOrder_number;
    private int mCurrentPage = 1;
    private Long mService_id;

    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("菜品");
        Bundle bundle = getIntent().getExtras();
        // A missing extra gives -1.
        mOrder_number = bundle.getLong("order_number", -1);
        mService_id = bundle.getLong("service_id", -1);

        initView();
    }

    private void initView() {
        // The order number is sent as text, so 1001 becomes "1001", and a missing extra sends
        // "-1".
        new VegPresenter(this).GET(this.getClass(), String.valueOf(mOrder_number), true);

        mAdapter = new VegAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        RecyclerUtils.initDefaultLinearRecycler(this, mRecyclerView, mAdapter);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VegListBean vegListBean = (VegListBean) adapter.getItem(position);
        Long menu_id = vegListBean.getId();
        Bundle bundle = new Bundle();
        bundle.putLong("service_id", mService_id);
        bundle.putLong("order_number", mOrder_number);
        bundle.putLong("menu_id", menu_id);
        UIUtils.openActivity(this, CommentDetailActivity.class, bundle);
    }

    @Override
    public void getVegListSuccess(List<VegListBean> vegListBean) {
        // A null or empty answer shows the empty view; otherwise the adapter data is replaced.
        if (vegListBean != null && !vegListBean.isEmpty()) {
            mAdapter.setNewData(vegListBean);

        } else {
            showRootEmptyView();
        }
    }

    @Override
    public void getVegListFailure(String error) {
        ShowInfo(error);
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code equal to COMMENTSUCCESS triggers the same fetch as initView.
        if (requestCode == Constants.ReturnCode.COMMENTSUCCESS) {
            new VegPresenter(this).GET(this.getClass(), String.valueOf(mOrder_number), true);
        }
    }
}
