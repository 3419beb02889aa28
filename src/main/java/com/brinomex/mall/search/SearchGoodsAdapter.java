/*
 * Binds each Goods to an item_category_goods row: the first main photo, the name, the formatted
 * sale price and the unit. The market price is shown struck through only when it is higher than
 * the sale price.
 */
package com.brinomex.mall.search;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.math.BigDecimal;
import java.util.List;

public class SearchGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public SearchGoodsAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_category_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        ImageView img = helper.getView(R.id.goods_img);
        // Only the first of the goods' main photos, as picked by GoodsPhotoSplit, is loaded into
        // the image.
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), img);
        helper.setText(R.id.goods_name, item.getGoodsName());
        helper.setText(R.id.goods_price, StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));
        helper.setText(R.id.goods_unit, item.getUnit());
        TextView smallPrice = helper.getView(R.id.goods_small_price);
        // The strike-through flag is set on every bind, because rows are recycled.
        smallPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        BigDecimal marketPrice = item.getMarketPrice();
        BigDecimal salePrice = item.getSalePrice();
        // The market price is shown only when it is greater than the sale price. For example,
        // 12.00 against 9.90 shows 12.00 struck through. When it is equal or lower the text is set
        // to null, which also clears anything left in a recycled row.
        if (BigDecimalUtils.V1GreaterThanV2(marketPrice, salePrice)) {
            smallPrice.setText(StringFormatUtils.xmlStrFormat(marketPrice.toString(), R.string.param_price));
        } else {
            smallPrice.setText(null);
        }
    }
}
