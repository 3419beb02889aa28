/*
 * Binds each FamilyOrder to a row of the item_family_order layout, using only its chef service. A
 * row shows the service's name, its dishes joined with "/", its end time, type name and formatted
 * fee. Taps on item_order_btn2 go to the adapter's child-click listener.
 */
package com.brinomex.family.cuisine.chef;

import android.support.annotation.Nullable;

import com.android.common.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.order.FamilyOrder;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.mall.R;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<FamilyOrder,BaseViewHolder> {

    public CommentAdapter(@Nullable List<FamilyOrder> data) {
        super(R.layout.item_family_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder item) {
        // The service is used without a null check, so every order must carry one.
        FamilyService service = item.getChefService();
        helper.setText(R.id.service_name,service.getName())
                .setText(R.id.service_material,getDishes(service.getServiceMenus()))
                .setText(R.id.service_time,getServiceEndTime(service.getServiceEndTime()))
                .setText(R.id.service_method,service.getTypeName())
                .setText(R.id.service_fees, StringFormatUtils.xmlStrFormat(service.getServiceFee().toString(), R.string.param_price))
                .addOnClickListener(R.id.item_order_btn2);
    }

    /**
     * For example, dishes A, B and C give "A/B/C". A null or empty list gives an empty string.
     */
    private String getDishes(List<ServiceCuisine> serviceMenus) {
        StringBuilder builder = new StringBuilder();
        if(serviceMenus!=null)
        {
            int size = serviceMenus.size();
            for(int i  =0 ;i<size;i++){
                builder.append(serviceMenus.get(i).getName());
                if(i!=size-1)
                {
                    builder.append("/");
                }
            }
        }
        return builder.toString();
    }
    private String getServiceEndTime(String time){
        // Each "0000-00-00" is replaced with 每天, so "0000-00-00 18:00" shows as "每天 18:00". Any
        // other text is returned unchanged.
        return time.contains("0000-00-00") ? time.replace("0000-00-00", "每天") : time;
    }
}
