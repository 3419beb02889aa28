/*
 * Binds Goods to item_full_reduction rows showing image, name, sale price, unit and a
 * struck-through market price, and opens the goods detail screen on a row tap. Unlike
 * CategoryGoodsAdapter, it shows no store name, rank, stock state or cart button, and the unit has
 * no leading slash.
 */
package com.brinomex.mall.category;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.math.BigDecimal;
import java.util.List;

public class FullReductionAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Passed to the detail screen with each tap; it stays null when the one-argument constructor
     * is used.
     */
    private String identify;


    public FullReductionAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_full_reduction, data);
        // The adapter is its own row-click listener, so every constructor path wires up taps.
        setOnItemClickListener(this);
    }

    public FullReductionAdapter(@Nullable List<Goods> data, String identify) {
        this(data);
        this.identify = identify;
    }


    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        ImageView img = helper.getView(R.id.goods_img);
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), img);
        helper.setText(R.id.goods_name, item.getGoodsName());
        helper.setText(R.id.goods_price, StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));
        helper.setText(R.id.goods_unit, item.getUnit());
        TextView smallPrice = helper.getView(R.id.goods_small_price);
        smallPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        BigDecimal marketPrice = item.getMarketPrice();
        BigDecimal salePrice = item.getSalePrice();
        // The old price is shown only when market is above sale, for example 20 over 15; otherwise
        // the text is cleared so a recycled row shows none.
        if (BigDecimalUtils.V1GreaterThanV2(marketPrice, salePrice)) {
            smallPrice.setText(StringFormatUtils.xmlStrFormat(marketPrice.toString(), R.string.param_price));
        } else {
            smallPrice.setText(null);
        }
    }


    // 点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is skipped; otherwise the id and identify go to McGoodsDetailActivity.
        Goods item = (Goods) adapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id", item.getId());
            bundle.putString("identify", identify);
            UIUtils.openActivity(mContext, McGoodsDetailActivity.class, bundle);
        }
    }

}
