/*
 * Binds goods to cells of a store's goods grid. Each cell shows the first photo, name, brand and
 * formatted sale price, and tapping it opens McGoodsDetailActivity with that goods' id. Cells
 * reuse recycled views and look up their children through SuperViewHolder. Data comes from the
 * list passed to the constructor, which StoreDetailActivity appends to before calling
 * notifyDataSetChanged.
 */
package com.brinomex.mall.store;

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
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class StoreGoodsListAdapter extends BaseBaseAdapter<Goods> {
    public StoreGoodsListAdapter(Context context, List<Goods> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid has no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_grid, parent, false);
        }
        ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.goodsImg);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.goodsName);
        TextView mGoodsBrand = SuperViewHolder.get(convertView, R.id.goodsBrand);
        TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.goodsPrice);

        // Resets the image first so a recycled cell does not show the previous goods' picture
        // while the new one loads.
        mGoodsImg.setImageResource(R.drawable.default_img);
        final Goods goodsVo = mData.get(position);
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(goodsVo.getGoodsMainPhoto()), mGoodsImg, GlideOptionUtils.getGoodsBannerOption());

        mGoodsName.setText(goodsVo.getGoodsName());
        mGoodsBrand.setText(goodsVo.getBrandName());
        // The sale price is placed into the param_price string resource.
        mGoodsPrice.setText(StringFormatUtils.xmlStrFormat(goodsVo.getSalePrice().toString(), R.string.param_price));

        // The listener is replaced on every bind so a recycled cell opens the goods it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.openActivity(mContext, McGoodsDetailActivity.class, "goods_id", goodsVo.getId());
            }
        });
        return convertView;
    }
}
