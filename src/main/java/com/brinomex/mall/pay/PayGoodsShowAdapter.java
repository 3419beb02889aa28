/*
 * Fills each row of a goods list with a cart item's image, name, formatted price, count and SKU
 * text. A row view is inflated only when none is passed in for reuse, and its child views are
 * fetched through SuperViewHolder.get.
 */
package com.brinomex.mall.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.GoodsCart;

import java.util.List;

public class PayGoodsShowAdapter extends BaseBaseAdapter<GoodsCart> {
    public PayGoodsShowAdapter(Context context, List<GoodsCart> data) {
        super(context, data);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false);
        }
        // The background is set on every bind, not only when the view is inflated, so reused rows
        // turn white as well.
        convertView.setBackgroundColor(ResUtils.color(android.R.color.white));
        ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.order_goods_img);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.order_goods_name);
        TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.order_goods_price);
        TextView mGoodsNumber = SuperViewHolder.get(convertView, R.id.order_goods_number);
        TextView mGoodsSku = SuperViewHolder.get(convertView, R.id.order_goods_property);

        GoodsCart data = mData.get(position);

        GlideHelper.displayImage(mContext, data.getGoodsPhoto(), mGoodsImg);
        mGoodsName.setText(data.getGoodsName());
        // getPrice() must not be null, because its toString() is called directly. The price and
        // the count are inserted into the param_price and param_goods_number string resources.
        mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(data.getPrice().toString(), R.string.param_price));
        mGoodsNumber.setText(StringFormatUtils.xmlStrFormat(String.valueOf(data.getGoodsCount()), R.string.param_goods_number));
        mGoodsSku.setText(data.getGoodsSkuInfo());

        return convertView;
    }
}
