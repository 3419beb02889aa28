/*
 * Shows a paged list of family service orders for the signed-in user, filtered by the status and
 * identity passed to newInstance. initSuccessView reads those arguments, builds the adapter and
 * sends the first request. Each FamilyOrderListPresenter callback appends a page and advances the
 * page counter, and reaching the end of the list calls request again. Tapping a row or its second
 * button opens the service detail screen. The first button asks for confirmation; confirming sends
 * ServiceOrderConfirmPresenter, whose onResult reloads from page 1 on success.
 */
package com.brinomex.family.cuisine.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.page.FamilyOrderRequest;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.family.cuisine.service.ServiceDetailActivity;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FamilyOrderFragment extends BaseFragment implements BaseQuickAdapter
        .RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, IFamilyOrderListView, BaseQuickAdapter.OnItemChildClickListener, IOkBaseView {


    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;


    private FamilyOrderAdapter mAdapter;
    private List<FamilyOrder> mData;

    private int state;
    private int identity;
    /**
     * Row whose first button was tapped, or -1 until then; confirmOrderCompleted reads it later,
     * after the user confirms the dialog.
     */
    private int mEditPosition = -1;

    /**
     * These argument keys must match the ones read in initSuccessView, because the fragment reads
     * its settings only from this Bundle.
     */
    public static FamilyOrderFragment newInstance(int identify, int state) {
        Bundle args = new Bundle();
        args.putInt("identify", identify);
        args.putInt("order_state", state);
        FamilyOrderFragment fragment = new FamilyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        this.identity = getArguments().getInt("identify");
        this.state = getArguments().getInt("order_state");
        initRecycler();
        request();
    }


    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new FamilyOrderAdapter(mData, state, identity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Registers this fragment as the load-more listener, so onLoadMoreRequested fires when the
        // list reaches its end.
        RecyclerUtils.initDefaultSpaceLinearLoadMordRecycler(mContext, mRecyclerView, mAdapter, this);
    }


    private void request() {
        FamilyOrderRequest req = new FamilyOrderRequest();
        req.setPage(this.page);
        // Pages hold 20 orders, and the page counter advances only when a non-empty page arrives;
        // after page 2 loads, the counter is 3 and the next call asks for page 3.
        req.setLimit(20);
        req.setStatus(this.state);

        // Chefs see orders where they are the service user; everyone else sees orders where they
        // are the buyer.
        if (identity == ServiceIdentify.CHEF) { //master
            req.setServiceUserId(UserCache.getUserId());
        } else {
            req.setBuyerId(UserCache.getUserId());
        }

        new FamilyOrderListPresenter(this).POST(getClass(), req, false);
    }


    @Override
    public void onLoadMoreRequested() {
        request();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyOrder item = (FamilyOrder) adapter.getItem(position);
        FamilyService s = item.getChefService();
        UIUtils.openActivity(mContext, ServiceDetailActivity.class, "family_service", s);
    }


    @Override
    public void onFamilyOrderList(List<FamilyOrder> familyOrders) {
        // A refresh started by onResult empties the list before the first page is added, so
        // reloaded rows do not appear after the old ones.
        if (isRefresh) {
            isRefresh = false;
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        // A null or empty page ends load-more and leaves the page counter unchanged.
        if (familyOrders == null || familyOrders.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mData.addAll(familyOrders);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            this.page++;
        }
    }


    @Override
    public void onFamilyOrderListFail(String msg) {
        // Marks load-more as failed; page was not advanced, so another attempt asks for the same
        // page.
        mAdapter.loadMoreFail();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_order_btn1:
                this.mEditPosition = position;
                showDialog();
                break;
            case R.id.item_order_btn2:
                // Goes to the same screen as onItemClick, passing the order's chef service under
                // the family_service key.
                UIUtils.openActivity(mContext, ServiceDetailActivity.class, "family_service", mAdapter.getItem
                        (position).getChefService());
                break;
        }
    }

    /**
     * 显示模态对话框
     */
    private void showDialog() {
        DialogUtils utils = new DialogUtils(mContext);
        utils.createDialog("确认完成", "确认服务已完成？");
        // Nothing is sent until the user confirms; only the confirm click has a listener, so
        // dismissing the dialog leaves the order untouched.
        utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                confirmOrderCompleted();
            }
        });
    }

    private void confirmOrderCompleted() {
        // The loading indicator is hidden again in onResult, which the confirm presenter calls on
        // both success and failure.
        showLoading();
        FamilyOrder order = mAdapter.getItem(this.mEditPosition);
        new ServiceOrderConfirmPresenter(this).GET(getClass(), String.valueOf(order.getOrderNumber()), true);
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        // On success this resets paging to 1 and flags a refresh, so onFamilyOrderList replaces
        // the list instead of appending to it.
        hideLoading();
        ShowInfo(msg);
        if (rs) {
            isRefresh = true;
            this.page = 1;
            request();
        }
    }
}
