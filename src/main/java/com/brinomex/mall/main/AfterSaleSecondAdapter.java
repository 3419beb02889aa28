/*
 * Shows the items of one order inside a row of the outer order list. A tap on an item row goes up
 * through InnerRcy with the outer row's position. A tap on the item's button opens the after-sale
 * application for that single item.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.refund.ApplyAfterSalesActivity;

import java.util.List;

public class AfterSaleSecondAdapter extends BaseQuickAdapter<OrderformItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Position of the enclosing order in the outer list, fixed when this adapter is created.
     */
    private int groupPosition;
    /**
     * Receiver for item-row taps; when it is null, those taps do nothing.
     */
    private InnerRcy innerRcy;

    public AfterSaleSecondAdapter(@Nullable List<OrderformItem> data,InnerRcy innerRcy,int groupPosition) {
        super(R.layout.item_second_after_sale, data);
        this.innerRcy = innerRcy;
        this.groupPosition=groupPosition;
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderformItem item) {
        // The unit text joins count and unit with an asterisk, so 3 and "kg" give "3*kg". The
        // price is formatted through the param_price string. The button is registered for child
        // clicks, so onItemChildClick receives its taps.
        helper.setText(R.id.tv_goods_name,item.getGoodsName())
                .setText(R.id.tv_goods_unit,item.getGoodsCount()+"*"+item.getUnit())
                .setVisible(R.id.tv_goods_price,true)
                .setText(R.id.tv_goods_price, StringFormatUtils.xmlStrFormat(item.getGoodsPrice().toString(), R.string.param_price))
                .addOnClickListener(R.id.tv_order_detail)
                .setText(R.id.tv_order_detail,ResUtils.string(R.string.des_apply_after_sale));

        GlideHelper.displayImage(mContext,item.getGoodsPhoto(),helper.getView(R.id.iv_goods_img));

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (innerRcy!=null){
            innerRcy.innerCheckOrderDetail(groupPosition);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the apply button is registered for child clicks, so the switch has a single case.
        OrderformItem item = (OrderformItem) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_order_detail://申请售后
                Bundle bundle = new Bundle();
                // The after-sale screen gets the single item, "apply" set to true and
                // AfterSaleType 2 (these orders are received: a return of goods).
                bundle.putSerializable("item_order_data", item);
                bundle.putBoolean("apply",true);
                bundle.putInt("AfterSaleType",2);
                UIUtils.openActivityForResult(mContext, ApplyAfterSalesActivity.class,bundle);
                break;
        }

    }

    /**
     * Callback from an inner item to the outer list, carrying the outer row's position rather than
     * the item's.
     */
    public interface InnerRcy{
        void innerCheckOrderDetail(int position);
    }

}
