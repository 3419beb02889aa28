/*
 * Lists the user's chef-service orders as either the pending-review list or the reviewed list,
 * chosen by the int passed to newInstance. The chosen presenter's answer fills a CommentAdapter.
 * Tapping an order opens VegActivity for its dishes, and an item's second button opens the service
 * detail page to book again. A result carrying request code 100 fetches the same list again.
 */
package com.brinomex.family.cuisine.chef;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.family.cuisine.chef.bean.CommentRequest;
import com.brinomex.family.cuisine.chef.presenter.CommentListPresenter;
import com.brinomex.family.cuisine.chef.presenter.ICommentListView;
import com.brinomex.family.cuisine.chef.presenter.NotCommentListPresenter;
import com.brinomex.family.cuisine.order.FamilyOrder;
import com.brinomex.family.cuisine.service.ServiceDetailActivity;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.utils.RecyclerUtils;
import com.brinomex.mall.utils.log;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CommentFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, ICommentListView, BaseQuickAdapter.OnItemChildClickListener {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private int mType_comment;
    private int mCurrentPage = 1;

    /**
     * position is stored under "comment"; 1 selects the pending list, and any other value selects
     * the reviewed list.
     */
    public static CommentFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("comment", position);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // With no argument set, this defaults to 1, the pending list.
        mType_comment = getArguments().getInt("comment", 1);
        log.e("mType_comment:"+mType_comment);
        initView();
    }

    private void initView() {
        CommentRequest vo = new CommentRequest();

        vo.setLimit(20);
        vo.setPage(mCurrentPage);

        mAdapter = new CommentAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Either presenter reports back to getCommentListSuccess or getCommentListFailure here.
        if (mType_comment == 1) { // 待评价
            new NotCommentListPresenter(this).GET(this.getClass(), "", true);
        } else {
            new CommentListPresenter(this).GET(this.getClass(), "", true);
        }
        RecyclerUtils.initDefaultLinearRecycler(getActivity(), mRecyclerView, mAdapter);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are FamilyOrder. VegActivity needs only the service id and order number, and adds
        // each dish's own id later.
        FamilyOrder servicesBean = (FamilyOrder) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putLong("service_id", servicesBean.getChefServiceId());
        bundle.putLong("order_number", servicesBean.getOrderNumber());
        UIUtils.openActivityForResult(this, VegActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_order_btn2: // 再次预约
                // Passes the tapped order's chef service under the key family_service.
                UIUtils.openActivity(mContext, ServiceDetailActivity.class,"family_service",mAdapter.getItem(position).getChefService());
                break;
        }
    }

    @Override
    public void getCommentListSuccess(List<FamilyOrder> commentList) {
        // A non-empty list replaces the adapter data; a null or empty one shows the empty view
        // instead.
        if (commentList != null && !commentList.isEmpty()) {
            showRootSuccessView();
            mAdapter.setNewData(commentList);
            mAdapter.loadMoreComplete();
        } else {
            showRootEmptyView();
        }
    }

    @Override
    public void getCommentListFailure(String error) {
        ShowInfo(error);
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100, the list picked by mType_comment is fetched again; other codes are
        // ignored.
        if (requestCode == 100) {
            if (mType_comment == 1) { // 待评价
                new NotCommentListPresenter(this).GET(this.getClass(), "", true);
            } else {
                new CommentListPresenter(this).GET(this.getClass(), "", true);
            }
        }
    }
}
