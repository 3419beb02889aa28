/*
 * Detail screen for one family service that can also send an action about it. The intent supplies
 * the service, an identify value and an is_order_service flag, and together these choose the
 * button label and the request the button sends. initData fills the fields and builds one
 * expandable section per dish, collecting the dish ids into the comma-separated menuIds. The
 * button then either places an order with those ids or sends a service message. In the message
 * case, the buyer and server ids swap places depending on identify. onResult shows the reply and
 * closes the page on success.
 */
package com.brinomex.family.cuisine.service;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.order.FamilyServiceOrder;
import com.brinomex.family.cuisine.order.OrderFamilyServicePresenter;
import com.brinomex.family.cuisine.request.MsgService;
import com.brinomex.family.cuisine.request.MsgState;
import com.brinomex.family.cuisine.request.RequestChefServicePresenter;
import com.brinomex.family.cuisine.request.RequestServiceForCustomerPresenter;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.view.SettingCenterItem;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ServiceDetailActivity extends BaseActivity implements IOkBaseView {
    @ViewInject(R.id.service_name)
    private TextView mServiceName;
    @ViewInject(R.id.service_dishes_layout)
    private LinearLayout mServiceDishesLayout;
    @ViewInject(R.id.cb_is_month_dishes)
    private CheckBox mIsMonthDishes;
    @ViewInject(R.id.sc_service_fee)
    private SettingCenterItem mScServiceFee;
    @ViewInject(R.id.sc_service_method)
    private SettingCenterItem mScServiceMethod;
    @ViewInject(R.id.remark)
    private TextView mRemark;
    @ViewInject(R.id.service_confirm)
    private TextView mServiceConfirm;
    @ViewInject(R.id.sc_service_time)
    private SettingCenterItem mScServiceEndTime;

    private FamilyService mFamilyService;
    /**
     * This is -1 when the extra is absent, which matches neither identify constant.
     */
    private int identify;
    private boolean isOrderService;
    /**
     * Filled only by initDishesList and later sent as the order's menu ids.
     */
    private StringBuilder menuIds = new StringBuilder();

    @Override
    public int onLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_service_detail);
        mScServiceFee.setImgInvisible();
        mScServiceFee.setInfoColor(R.color.app_style_mirror_color);
        mScServiceMethod.setImgInvisible();
        mScServiceEndTime.setImgInvisible();
        mFamilyService = (FamilyService) getIntent().getSerializableExtra("family_service");
        //获取被点击item是在请求服务还是在服务被申请列表页面中
        identify = getIntent().getIntExtra("identify", -1);
        //是否是被预约服务详情
        isOrderService = getIntent().getBooleanExtra("is_order_service",false);
        String text = null;

        // The four labels work out like this. For an order, CHEF gives "确认服务" and any other
        // identify gives "确认订单". Otherwise, CUSTOMER gives "请求为我服务", CHEF gives "申请为TA服务", and any
        // other value hides the button.
        if (isOrderService) {
            if (ServiceIdentify.CHEF == identify)
                text = "确认服务";
            else
                text = "确认订单";
        }else {
            if (ServiceIdentify.CUSTOMER == identify)
                text = "请求为我服务";
            else if (ServiceIdentify.CHEF == identify)
                text = "申请为TA服务";
            else
                mServiceConfirm.setVisibility(View.GONE);
        }

               mServiceConfirm.setText(text);
        initData();
    }

    private void initData() {
        // Without a service, the fields stay blank and menuIds stays empty.
        if (mFamilyService != null) {
            mServiceName.setText(mFamilyService.getName());
            mRemark.setText(mFamilyService.getDescription());
            mIsMonthDishes.setChecked(mFamilyService.getYzc());
            mScServiceMethod.setInfo(mFamilyService.getTypeName());
            mScServiceEndTime.setInfo(mFamilyService.getServiceEndTime());
                       mScServiceFee.setInfo("￥" + mFamilyService.getServiceFee().toString());
            initDishesList();
        }
    }

    private void initDishesList() {
        List<ServiceCuisine> serviceMenus = mFamilyService.getServiceMenus();
        int             i=0;
        // end is the last index, so the comma goes between ids only. For example, menus with ids
        // 4, 7 and 9 give "4,7,9".
        int             end   = serviceMenus.size() - 1;
                for (ServiceCuisine serviceMenu : serviceMenus) {
            // Each dish gets its own expandable section, inflated without a parent and then
            // appended to the dishes layout.
            ExpandableLayout root = (ExpandableLayout) View.inflate(this, R.layout.expand_service_dishes_root, null);
            TextView         headView = root.findViewById(R.id.header_text);
            String name =
                    serviceMenu.getName() + " " + serviceMenu.getCuisineName() + " " + serviceMenu.getCuisineMethodName();
            headView.setText(name);

            TextView supplyMaterial = root.findViewById(R.id.supply_material);
            TextView material       = root.findViewById(R.id.dishes_material);
            TextView seasoning      = root.findViewById(R.id.dishes_seasoning);
            TextView seasoningFee   = root.findViewById(R.id.dishes_seasoning_fee);
            TextView remark         = root.findViewById(R.id.dishes_remark);
            // Shows "是" when the customer supplies the food and "否" otherwise.
            supplyMaterial.setText(serviceMenu.getSupplyFood() ? "是" : "否");
            material.setText(serviceMenu.getRawMaterialList());
            seasoning.setText(serviceMenu.getSeasoningList());
            seasoningFee.setText(serviceMenu.getSeasoningFee().toString() + "元");
            remark.setText(serviceMenu.getDescription());
                       menuIds.append(String.valueOf(serviceMenu.getId()));
            if (i != end) {
                menuIds.append(",");
            }
            i++;
            mServiceDishesLayout.addView(root);
        }
    }

    @Event(R.id.service_confirm)
    private void onServiceConfirm(View v) {
        showLoading();
        // The order path ignores identify. It prices the order at the service fee, takes the
        // service owner as buyer and the current user as the server.
        if (isOrderService) {
            FamilyServiceOrder vo = new FamilyServiceOrder();
            vo.setOrderPrice(mFamilyService.getServiceFee());
            vo.setMenuIds(menuIds.toString());
            vo.setChefServiceId(mFamilyService.getId());
            vo.setBuyerId(mFamilyService.getUserId());
            vo.setServiceUserId(UserCache.getUserId());
            new OrderFamilyServicePresenter(this).POST(getClass(), vo, true);
        } else {
            MsgService req = new MsgService();
            req.setServiceId(mFamilyService.getId());
            req.setStatus(MsgState.CREATE);
            // With CUSTOMER, the current user buys and the service owner serves; with CHEF, the
            // roles are reversed. For a non-order page with any other identify, the button is
            // hidden, so one of these two branches is what runs.
            if (ServiceIdentify.CUSTOMER == identify) {
                req.setBuyerId(UserCache.getUserId());
                req.setServiceUserId(mFamilyService.getUserId());
                new RequestChefServicePresenter(this).POST(getClass(), req, true);
            } else if (ServiceIdentify.CHEF == identify) {
                req.setBuyerId(mFamilyService.getUserId());
                req.setServiceUserId(UserCache.getUserId());
                new RequestServiceForCustomerPresenter(this).POST(getClass(), req, true);
            }
        }
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        // On failure only the message is shown and the page stays open, so the button can be
        // pressed again.
        hideLoading();
        ShowInfo(msg);
        if (rs)
            onBaseClosePage();
    }
}
