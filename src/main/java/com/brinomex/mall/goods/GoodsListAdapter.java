/*
 * Binds Goods into list rows showing photo, name, selling points, price, unit and store name.
 * Tapping a row opens the goods detail screen with the item id. Tapping the cart icon hands the
 * item to an optional IGoodListToCartView that the host sets.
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
import com.brinomex.mall.cart.IGoodListToCartView;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class GoodsListAdapter extends BaseBaseAdapter<Goods> {

    /**
     * Optional; while it is null, tapping the cart icon does nothing.
     */
    public IGoodListToCartView mGoodListToCartView;

    public void setGoodListToCartView(IGoodListToCartView goodListToCartView) {
        mGoodListToCartView = goodListToCartView;
    }

    public GoodsListAdapter(Context context, List<Goods> datas) {
        super(context, datas);
    }


    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled view is passed, so every field below is set again on each
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false);
        }
        ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.goods_img);
        ImageView iv_add_cart = SuperViewHolder.get(convertView, R.id.iv_add_cart);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.goods_name);
        TextView des = SuperViewHolder.get(convertView, R.id.goods_spe_des);
        TextView tv_store_name = SuperViewHolder.get(convertView, R.id.tv_store_name);
        TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.goods_price);
        TextView unit = SuperViewHolder.get(convertView, R.id.goods_unit);

        // The placeholder is set first so a recycled row does not keep the previous item's image
        // while Glide loads the first photo of the new one.
        mGoodsImg.setImageResource(R.drawable.default_img);

        final Goods item = mData.get(position);

        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), mGoodsImg);
        mGoodsName.setText(item.getGoodsName());
        des.setText(item.getSaleSpots());
        // getSalePrice() must be non-null here; its string fills the param_price format resource.
        mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));
        unit.setText("/" + item.getUnit());
        tv_store_name.setText(item.getSellerStoreName());

        // Both listeners are replaced on every bind, and the final item ties each click to the
        // goods at this position rather than to whatever the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.openActivity(mContext, McGoodsDetailActivity.class, "goods_id", item.getId());
            }
        });

        iv_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoodListToCartView != null) {
                    mGoodListToCartView.toCartList(item);
                }
            }
        });

        return convertView;
    }

}
