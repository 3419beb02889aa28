/*
 * Lists service requests waiting for the signed-in user, as chef or customer according to the
 * identify extra, and fetches the whole list in one request with no paging. Each reply replaces
 * the rows shown by MsgListAdapter. Tapping a row opens the service detail. Tapping a row's second
 * button turns that request into a FamilyServiceOrder and posts it through
 * OrderFamilyServicePresenter, whose onResult shows the message and reloads the list on success.
 */
package com.brinomex.family.cuisine.request;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.order.FamilyOrder;
import com.brinomex.family.cuisine.order.FamilyServiceOrder;
import com.brinomex.family.cuisine.order.IFamilyOrderListView;
import com.brinomex.family.cuisine.order.OrderFamilyServicePresenter;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.family.cuisine.service.ServiceDetailActivity;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ServiceRequestActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        IFamilyOrderListView, BaseQuickAdapter.OnItemChildClickListener, IOkBaseView {

    @ViewInject(R.id.global_recyclerview)
    private RecyclerView mRecyclerView;

    private MsgListAdapter mAdapter;

    private List<FamilyOrder> mData;

    private int identity;

    /**
     * Row of the last child click; fillOrder reads it to find the request to submit.
     */
    private int mEditPosition = -1;


    @Override
    public int onLayoutId() {
        return R.layout.global_recyclerview;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent; the title and the presenter chosen in request
        // both follow this value.
        this.identity = getIntent().getIntExtra("identify", 0);
        setBaseTitle(this.identity == ServiceIdentify.CHEF ? "接单" : "服务请求");
        initRecycler();
        request();
    }


    private void initRecycler() {
        mData = new ArrayList<>();
        mAdapter = new MsgListAdapter(mData, identity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        RecyclerUtils.initDefaultSpaceLinearRecycler(this, mRecyclerView, mAdapter);
    }

    private void request() {
        // An identity that matches neither constant sends no request, so the list stays empty.
        if (ServiceIdentify.CHEF == identity) {
            new ChefGetMsgListPresenter(this).GET(getClass(), null, true);
        } else if (ServiceIdentify.CUSTOMER == identity) {
            new CustomerGetMsgListPresenter(this).GET(getClass(), null, true);
        }
    }


    @Override
    public void onFamilyOrderList(List<FamilyOrder> familyOrders) {
        // Replaces the rows rather than appending to them, so a reload after a successful order
        // shows the current server list; a null list would make addAll throw.
        this.mData.clear();
        this.mData.addAll(familyOrders);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFamilyOrderListFail(String msg) {
        ShowInfo(msg);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyOrder item = (FamilyOrder) adapter.getItem(position);
        FamilyService s = item.getChefService();
        UIUtils.openActivity(this, ServiceDetailActivity.class, "family_service", s);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is recorded for every child click, but only the second button has a case,
        // so a first-button click stores the position and does nothing else.
        this.mEditPosition = position;
        switch (view.getId()) {
            case R.id.item_order_btn2:
                fillOrder();
                break;
        }
    }


    /**
     * 提交服务订单
     */
    private void fillOrder() {
        FamilyOrder order = mAdapter.getItem(this.mEditPosition);
        FamilyService chefService = order.getChefService();
        // Price, dish ids and chef service id come from the chef service, while the buyer and
        // service user come from the order itself.
        FamilyServiceOrder vo = new FamilyServiceOrder();
        vo.setOrderPrice(chefService.getServiceFee());
        vo.setMenuIds(menuIds(chefService.getServiceMenus()));
        vo.setChefServiceId(chefService.getId());
        vo.setBuyerId(order.getBuyerId());
        vo.setServiceUserId(order.getServiceUserId());
        new OrderFamilyServicePresenter(this).POST(getClass(), vo, true);
    }

    /**
     * Joins ids with commas, so ids 3, 7 and 9 give "3,7,9". An empty list sets end to -1 and
     * returns an empty string. The list must be non-null, because size is called on it first.
     */
    private String menuIds(List<ServiceCuisine> serviceMenus) {
        StringBuilder menuIds = new StringBuilder();
        int i = 0;
        int end = serviceMenus.size() - 1;
        for (ServiceCuisine serviceMenu : serviceMenus) {
            menuIds.append(String.valueOf(serviceMenu.getId()));
            if (i != end) {
                menuIds.append(",");
            }
            i++;
        }
        return menuIds.toString();
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        hideLoading();
        ShowInfo(msg);
        // Only a successful submission reloads the list; on failure the message is shown and the
        // rows stay as they are.
        if (rs) {
            request();
        }
    }
}
