/*
 * Binds each FamilyOrder to an order row, showing the chef service's name, slash-joined dish
 * names, end time, type and formatted fee. The first button always shows the cancel label. The
 * second button appears only when the signed-in user is the order's confirming user, and its label
 * depends on the chef or customer identity given at construction. Both buttons register child
 * clicks, which the owning screen's OnItemChildClickListener receives with the row position.
 */
package com.brinomex.family.cuisine.request;

import android.support.annotation.Nullable;

import com.android.common.utils.StringFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.ServiceIdentify;
import com.brinomex.family.cuisine.order.FamilyOrder;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<FamilyOrder, BaseViewHolder> {


    private int identify;

    public MsgListAdapter(@Nullable List<FamilyOrder> data, int identify) {
        super(R.layout.item_family_order, data);
        this.identify = identify;

    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder item) {

        FamilyService service = item.getChefService();

        helper.setText(R.id.service_name, service.getName());

        //display dishes
        helper.setText(R.id.service_material, getDishes(service.getServiceMenus()));

        //display service time
        helper.setText(R.id.service_time, getServiceEndTime(service.getServiceEndTime()));

        helper.setText(R.id.service_method, service.getTypeName());

        // getServiceFee must be non-null here, because toString is called on it directly.
        helper.setText(R.id.service_fees, StringFormatUtils.xmlStrFormat(service.getServiceFee().toString(),
                R.string.param_price));

        helper.setText(R.id.item_order_btn1, R.string.des_cancel_order);
        helper.addOnClickListener(R.id.item_order_btn1);
        helper.setVisible(R.id.item_order_btn1, true);

        //当前登录用户是待确认的用户时才能确认
        if (item.getConfirmUserId() == UserCache.getUserId()) {

            helper.setText(R.id.item_order_btn2, this.identify == ServiceIdentify.CHEF ? "确认接单" : "确认订单");
            helper.addOnClickListener(R.id.item_order_btn2);
            helper.setVisible(R.id.item_order_btn2, true);

        } else {
            // setGone with false hides the button and frees its space, so a recycled row that
            // showed the button for another order does not keep it.
            helper.setGone(R.id.item_order_btn2, false);
        }


    }

    /**
     * Joins dish names with slashes, so Soup and Rice give "Soup/Rice"; a null list gives an empty
     * string.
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
     * A time containing the placeholder date 0000-00-00 has that date swapped for the daily label,
     * so "0000-00-00 18:00" keeps its 18:00 part; null passes through unchanged.
     */
    private String getServiceEndTime(String time) {

        if (time != null && time.contains("0000-00-00")) {
            return time.replace("0000-00-00", "每天");
        }

        return time;
    }

}
