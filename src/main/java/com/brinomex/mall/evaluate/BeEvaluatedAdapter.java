/*
 * Binds each OrderformItem to an item_be_evaluated row with its first goods photo and its name.
 * The to_evaluate button is registered as a child click, which BeEvaluateFragment handles by
 * opening the review screen.
 */
package com.brinomex.mall.evaluate;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

/**
 * <p>
 * 类别:待评价商品
 * </p>
 */
public class BeEvaluatedAdapter extends BaseQuickAdapter<OrderformItem, BaseViewHolder> {

    public BeEvaluatedAdapter(@Nullable List data) {
        super(R.layout.item_be_evaluated, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderformItem item) {
        ImageView img = helper.getView(R.id.goods_img);
        // Only the photo that GoodsPhotoSplit.getFirstPhoto picks from the goods photo string is
        // shown.
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsPhoto()), img);
        helper.setText(R.id.goods_name, item.getGoodsName());
        helper.addOnClickListener(R.id.to_evaluate);
    }
}
