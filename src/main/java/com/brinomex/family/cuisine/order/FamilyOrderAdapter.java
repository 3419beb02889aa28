/*
 * Binds each FamilyOrder to an order row, filling name, dishes, end time, method and fee from the
 * order's nested FamilyService. The first action button is made visible and clickable only for
 * unfinished orders viewed as a customer. The second button is always registered for child clicks.
 */
package com.brinomex.family.cuisine.order;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.mall.R;

import java.util.List;

public class FamilyOrderAdapter extends BaseQuickAdapter<FamilyOrder, BaseViewHolder> {

    private int identify; // 身份标识
    private int orderState; // 订单状态: 10 未完成, 20 已完成

    public FamilyOrderAdapter(@Nullable List<FamilyOrder> data, int orderState, int identify) {
        super(R.layout.item_family_order, data);
        this.orderState = orderState;
        this.identify = identify;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder item) {
        // The nested service must be non-null, and so must its service fee and end time, because
        // each is dereferenced without a check.
        FamilyService service = item.getChefService();
        helper.setText(R.id.service_name, service.getName());
        helper.setText(R.id.service_material, getDishes(service.getServiceMenus()));
        helper.setText(R.id.service_time, getServiceEndTime(service.getServiceEndTime()));
        helper.setText(R.id.service_method, service.getTypeName());
        helper.setText(R.id.service_fees, StringFormatUtils.xmlStrFormat(service.getServiceFee().toString(), R.string.param_price));
        helper.addOnClickListener(R.id.item_order_btn2);

        TextView btn1 = helper.getView(R.id.item_order_btn1);
        // 未完成订单且标识为1时显示按钮1
        if (FamilyOrderState.NO_COMPLETED == orderState && ServiceIdentify.CUSTOMER == identify) {
            btn1.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.item_order_btn1);
        }
    }

    // 用"/"拼接菜品名称
    private String getDishes(List<ServiceCuisine> serviceMenus) {
        StringBuilder sb = new StringBuilder();
        if (serviceMenus != null) {
            int size = serviceMenus.size();
            for (int i = 0; i < size; i++) {
                sb.append(serviceMenus.get(i).getName());
                //字符串拼接
                if (i != size - 1) {
                    sb.append("/");
                }
            }
        }
        return sb.toString();
    }

    private String getServiceEndTime(String time) {
        // A placeholder date marks a daily service: 0000-00-00 18:00 becomes 每天 18:00, and any
        // other time is returned unchanged.
        if (time.contains("0000-00-00")) {
            time = time.replace("0000-00-00", "每天");
        }
        return time;
    }
}
