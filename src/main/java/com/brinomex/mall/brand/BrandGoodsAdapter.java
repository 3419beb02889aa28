/*
 * Binds each Goods item to one row of the brand goods layout: the name, a price built from a
 * string resource template, and an image loaded with Glide. Only the first photo taken from the
 * goods' main photo value is shown.
 */
package com.brinomex.mall.brand;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class BrandGoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public BrandGoodsAdapter(@Nullable List<Goods> data) {
        super(R.layout.item_brand_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(R.id.brand_goods_name, item.getGoodsName());
        // The sale price is turned into text and inserted into the R.string.param_price template,
        // so currency formatting lives in the resource.
        helper.setText(R.id.brand_goods_price,
                StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price));
        ImageView brandImg = helper.getView(R.id.brand_goods_img);
        // Only the first image is extracted from the stored photo value and displayed in the row's
        // ImageView.
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()), brandImg);
    }
}
