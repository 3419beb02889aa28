/*
 * Binds one family service per row: its name, its dish names joined with "/", its end time, its
 * type name and its fee formatted through the param_price resource.
 */
package com.brinomex.family.cuisine.service;

import android.support.annotation.Nullable;

import com.android.common.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.mall.R;

import java.util.List;

/**
 * 服务适配器adapter
 */

public class FamilyServiceAdapter extends BaseQuickAdapter<FamilyService, BaseViewHolder> {
    public FamilyServiceAdapter(@Nullable List<FamilyService> data) {
        super(R.layout.item_family_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyService item) {
        helper.setText(R.id.service_name, item.getName());
        helper.setText(R.id.service_material, getDishes(item.getServiceMenus()));
        helper.setText(R.id.service_time, getServiceEndTime(item.getServiceEndTime()));
        helper.setText(R.id.service_method, item.getTypeName());
        helper.setText(R.id.service_fees, StringFormatUtils.xmlStrFormat(item.getServiceFee().toString(), R.string.param_price));
    }

    /**
     * Joins the menu names with "/" between them. For example, menus A, B and C give "A/B/C". A
     * null or empty list gives "".
     */
    private String getDishes(List<ServiceCuisine> serviceMenus) {
        StringBuilder builder = new StringBuilder();
        if (serviceMenus != null) {
            int size = serviceMenus.size();
            for (int i = 0; i < size; i++) {
                builder.append(serviceMenus.get(i).getName());
                if (i != size - 1) {
                    builder.append("/");
                }
            }
        }
        return builder.toString();
    }

    /**
     * For example, "0000-00-00 18:00" becomes "每天 18:00"; any other time is shown unchanged.
     */
    private String getServiceEndTime(String time) {
        return time.contains("0000-00-00") ? time.replace("0000-00-00", "每天") : time;
    }
}
