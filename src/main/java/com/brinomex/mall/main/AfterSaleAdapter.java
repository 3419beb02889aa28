/*
 * Lists orders, one row each with shop name and order time, and nests a list of that order's items
 * in every row. Each row builds its own AfterSaleSecondAdapter and gives it this adapter as the
 * InnerRcy callback plus the row's adapter position. A tap on the row or on one of its inner items
 * therefore reaches enterOrderDetail with the order's position.
 */
package com.brinomex.mall.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.order.OrderDetailActivity;
import com.brinomex.mall.utils.RecyclerUtils;

import java.util.List;

public class AfterSaleAdapter extends BaseQuickAdapter<Orderform, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener,AfterSaleSecondAdapter.InnerRcy {
    public AfterSaleAdapter(@Nullable List<Orderform> data) {
        super(R.layout.item_after_sale_order, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Orderform item) {
        helper.setText(R.id.tv_shop_title,item.getStoreName())
                .setText(R.id.tv_order_time,item.getAddTime());

        RecyclerView secondRec = helper.getView(R.id.recyclerView);
        // The position is captured when the row is bound, and the inner adapter passes it back
        // unchanged through innerCheckOrderDetail.
        AfterSaleSecondAdapter innerAdapter = new AfterSaleSecondAdapter(item.getItems(),this,helper.getAdapterPosition());
        RecyclerUtils.initDefaultSpaceLinearRecyclerScrollEnable(mContext,secondRec,innerAdapter);
        secondRec.setAdapter(innerAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        enterOrderDetail(position);
    }

    @Override
    public void innerCheckOrderDetail(int position) {
        enterOrderDetail(position);
    }

    private void enterOrderDetail(int position){
        // getItem gives null for a position with no order, and then nothing opens; otherwise the
        // detail screen gets the order and its status.
        Orderform item = getItem(position);
        if (item!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("order_data",item);
            bundle.putInt("order_state",item.getStatus());
            UIUtils.openActivity(mContext, OrderDetailActivity.class,bundle);
        }
    }
}
