/*
 * Binds each delivery time slot to a row: the slot's selection flag sets the selected state of
 * both texts and whether the tick is shown, and the row shows its time and discount.
 */
package com.brinomex.mall.order;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class SendTimeDateAdapter extends BaseQuickAdapter<SendTimeBean.TimesBean, BaseViewHolder> {
    public SendTimeDateAdapter(@Nullable List<SendTimeBean.TimesBean> data) {
        super(R.layout.item_send_time_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendTimeBean.TimesBean item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_ship_fee = helper.getView(R.id.tv_ship_fee);
        ImageView iv_selected = helper.getView(R.id.iv_selected);
        // is_select is a nullable Boolean, so null is checked before unboxing and counts as
        // unselected.
        if (item.getIs_select()!=null&&item.getIs_select()) {
            tv_time.setSelected(true);
            tv_ship_fee.setSelected(true);
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            tv_time.setSelected(false);
            tv_ship_fee.setSelected(false);
            iv_selected.setVisibility(View.GONE);
        }
        // The fee line shows the slot's discount value, not a price.
        helper.setText(R.id.tv_time,item.getSelectTime())
                .setText(R.id.tv_ship_fee,"折扣度："+item.getDiscount()+"折");
    }
}
