/*
 * Binds GoodsCollectList items to item_goods_favorite rows for both favourites and browsing
 * history. convert fills in the name, price and image. It shows or hides the cancel button
 * according to mCanCancel and registers that button for child clicks, so the screen's
 * OnItemChildClickListener handles the cancel.
 */
package com.brinomex.mall.favorite;

import android.support.annotation.Nullable;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

/**
 * 收藏的商品、足迹里的商品：图片、名称、价格。收藏列表另有“取消收藏”按钮，点击交给 item-child 监听。
 */
public class GoodsFavoriteAdapter extends BaseQuickAdapter<GoodsCollectList, BaseViewHolder> {

    /**
     * Fixed in the constructor; FavoriteActivity passes true.
     */
    private boolean mCanCancel; //是否显示取消收藏

    public GoodsFavoriteAdapter(@Nullable List<GoodsCollectList> data, boolean canCancel) {
        super(R.layout.item_goods_favorite, data);
        mCanCancel = canCancel;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCollectList item) {
        // A null price shows an empty string instead of a formatted price. The cancel listener is
        // registered on every row, but a button set to gone cannot be tapped.
        helper.setText(R.id.goods_name, item.getGoodsName())
                .setText(R.id.goods_price, item.getSalePrice() == null ? "" :
                        StringFormatUtils.xmlStrFormat(item.getSalePrice().toString(), R.string.param_price))
                .setGone(R.id.cancel_favorite, mCanCancel)
                .addOnClickListener(R.id.cancel_favorite);
        // Only the first of the comma-separated photos is loaded.
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(item.getGoodsMainPhoto()),
                helper.getView(R.id.goods_img));
    }
}
