/*
 * Binds Goods into grid cells with photo, class name, goods name and price; GoodsListActivity uses
 * it for its two-column grid. Tapping a cell opens the goods detail screen for that item's id.
 */
package com.brinomex.mall.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class GoodsListOtherAdapter extends BaseBaseAdapter<Goods> {


    public GoodsListOtherAdapter(Context context, List<Goods> datas) {
        super(context, datas);
    }


    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no view is recycled; all texts and the click listener are set again
        // on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_grid_other, parent, false);
        }

        ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.goodsImg);
        TextView mGoodsClass = SuperViewHolder.get(convertView, R.id.goodsClass);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.goodsName);
        TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.goodsPrice);

        final Goods goods = mData.get(position);

        // Shows the first photo that GoodsPhotoSplit takes from the main-photo field.
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(goods.getGoodsMainPhoto()), mGoodsImg);


        mGoodsClass.setText(goods.getClassName());
        mGoodsName.setText(goods.getGoodsName());
        // getSalePrice() must not be null; its string fills the param_price format.
        mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(goods.getSalePrice().toString(), R.string.param_price));

        // goods is final, so the listener opens the item bound here even after the view is reused
        // for another position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.openActivity(mContext, McGoodsDetailActivity.class, "goods_id", goods.getId());
            }
        });

        return convertView;
    }
}
