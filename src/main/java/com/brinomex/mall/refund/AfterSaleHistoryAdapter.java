/*
 * Shows after-sale orders as item_refund_order rows with the store name, the order time and the
 * first goods item, and opens ApplyAfterSalesActivity when a row is tapped. The constructor
 * registers the adapter as both the row and the child click listener. Both click routes end in
 * checkAfterSaleDetail, which opens the screen only for orders that contain at least one item.
 */
package com.brinomex.mall.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.OrderformItem;

import java.util.List;

public class AfterSaleHistoryAdapter extends BaseQuickAdapter<Orderform,BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{
    public AfterSaleHistoryAdapter(@Nullable List<Orderform> data) {
        super(R.layout.item_refund_order, data);
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Orderform item) {
        helper.setText(R.id.tv_shop_title,item.getStoreName())
                .setText(R.id.tv_order_time,item.getAddTime());//下单时间
        List<OrderformItem> orderformItems = item.getItems();
        // Only the first item is displayed; for example, a count of 2 with unit "box" shows as
        // "2*box". Orders with a null or empty item list leave these views unset.
        if(orderformItems!=null && orderformItems.size()>0){
            helper.setText(R.id.tv_goods_name,orderformItems.get(0).getGoodsName())//购买的商品
                    .setText(R.id.tv_goods_unit,orderformItems.get(0).getGoodsCount()+"*"+orderformItems.get(0).getUnit());
            GlideHelper.displayImage(mContext,orderformItems.get(0).getGoodsPhoto(),helper.getView(R.id.iv_goods_img));//商品图片
        }
    }

    /**
     * 获取点击的位置（除去头部）
     * @param helper
     * @return
     */
    private int getClickPosition(BaseViewHolder helper){
        return helper.getLayoutPosition() - getHeaderLayoutCount();
    }

    /**
     * 拿经过拼接的商品名
     * @param items
     * @return
     */
    private String getNameDescription(List<OrderformItem> items){
        StringBuilder description =new StringBuilder();
        int i=0;
        for(OrderformItem item : items){
            description.append(item.getGoodsName());
            int lastPosition = items.size()-1;
            if (i!=lastPosition){
                description.append("、");
            }
            i++;
        }
        return description.toString();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Orderform data = (Orderform) adapter.getItem(position);
        checkAfterSaleDetail(data);
    }

    /**
     * 查看售后详情
     * @param orderform
     */
    private void checkAfterSaleDetail(Orderform orderform){
        List<OrderformItem> items = orderform.getItems();
        if (items!=null && items.size()>0) {
            Bundle bundle = new Bundle();
            // The extras are fixed: apply is false and AfterSaleType is always 2, whatever type
            // the list was loaded with.
            bundle.putBoolean("apply",false);
            bundle.putInt("AfterSaleType", 2);
            // Only the first item goes to the detail screen, and OrderformItem must be
            // Serializable for putSerializable to accept it.
            bundle.putSerializable("item_order_data",items.get(0));
            UIUtils.openActivityForResult(mContext,ApplyAfterSalesActivity.class,bundle);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the whole row does the same as a child tap.
        Orderform data = (Orderform) adapter.getItem(position);
        checkAfterSaleDetail(data);
    }
}
