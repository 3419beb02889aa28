/*
 * List adapter for an order's goods rows. It fills the image, name, price, count and SKU of each
 * item. The single order state given at construction picks which count is shown and whether the
 * return link reacts to clicks. Clicks are passed to the host through IOrderDetailAdapter.
 */
package com.brinomex.mall.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.OrderformItem;

import java.util.List;

public class OrderDetailGoodsShowAdapter extends BaseBaseAdapter<OrderformItem> {

    private IOrderDetailAdapter iOrderDetailAdapter;

    /**
     * One state for the whole list, so every row gets the same count source and the same
     * return-link behaviour.
     */
    private int mOrderState;

    public OrderDetailGoodsShowAdapter(Context context, List<OrderformItem> data,
                                       Integer orderState, IOrderDetailAdapter iOrderDetailAdapter) {
        super(context, data);
        this.iOrderDetailAdapter = iOrderDetailAdapter;
        mOrderState = orderState;
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and a new row is inflated only when there is none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods_detail, parent, false);
        }

        ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.order_goods_img);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.order_goods_name);
        TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.order_goods_price);
        TextView mGoodsNumber = SuperViewHolder.get(convertView, R.id.order_goods_number);
        TextView mProperty = SuperViewHolder.get(convertView, R.id.order_goods_property);
        TextView mApplyReturn = SuperViewHolder.get(convertView, R.id.itemApplyReturnGoods);

        final OrderformItem data = mData.get(position);

        GlideHelper.displayImage(mContext, data.getGoodsPhoto(), mGoodsImg);
        mGoodsName.setText(data.getGoodsName());
        mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(data.getGoodsPrice().toString(), R.string.param_price));
        // Orders waiting to be weighed show the ordered count. All other states show the real
        // count.
        mGoodsNumber.setText(StringFormatUtils.xmlStrFormat(mOrderState == OrderStates.WAIT_WEIGH ?
                        data.getGoodsCount().toString() : data.getRealCount().toString(), R.string
                        .param_goods_number)
        );
        mProperty.setText(data.getGoodsSku());

        if (mOrderState == OrderStates.APPLY_RETURN_GOODS) {
            mApplyReturn.setText("售后详情");
        }
        // The click listener is attached only in these three states. In any other state the return
        // link does nothing.
        if (mOrderState == OrderStates.HAVE_EVALUATE || mOrderState == OrderStates.HAVE_RECEIVE ||
                mOrderState == OrderStates.APPLY_RETURN_GOODS) {
            mApplyReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item captured for this position, not the whole order.
                    iOrderDetailAdapter.onApplyReturnGoods(data);
                }
            });
        }

        return convertView;
    }

    /**
     * Implemented by the host screen, which receives the chosen item and opens the after-sales
     * flow.
     */
    public interface IOrderDetailAdapter {
        void onApplyReturnGoods(OrderformItem orderform);
    }

}
