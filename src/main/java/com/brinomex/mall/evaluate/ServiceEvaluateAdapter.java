/*
 * Binds each Orderform to a row showing the store name and order time, and registers the evaluate
 * button so taps reach the adapter's child-click listener with the row position.
 */
package com.brinomex.mall.evaluate;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Orderform;

import java.util.List;

/**
 * 待服务评价的订单：店名、下单时间和“去评价”按钮（点击交给 item-child 监听）
 */
public class ServiceEvaluateAdapter extends BaseQuickAdapter<Orderform, BaseViewHolder> {

    public ServiceEvaluateAdapter(@Nullable List<Orderform> data) {
        super(R.layout.item_service_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Orderform item) {
        // Without addOnClickListener, a tap on the button would never reach
        // ServiceEvaluateFragment.onItemChildClick.
        helper.setText(R.id.tv_shop_title, item.getStoreName())
                .setText(R.id.tv_order_time, item.getAddTime())
                .addOnClickListener(R.id.to_evaluate);
    }
}
