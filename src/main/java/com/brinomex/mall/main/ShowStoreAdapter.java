/*
 * Binds each SellerStore to an item_store row: name and notice text, the logo image, and the same
 * main photo loaded into all three preview image views through GlideHelper.
 */
package com.brinomex.mall.main;

import android.support.annotation.Nullable;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.store.SellerStore;

import java.util.List;

public class ShowStoreAdapter extends BaseQuickAdapter<SellerStore, BaseViewHolder> {
    /**
     * In ShowStoreActivity the list passed here is filled with addAll followed by
     * notifyDataSetChanged, with load more requested page by page.
     */
    public ShowStoreAdapter(@Nullable List<SellerStore> data) {
        super(R.layout.item_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerStore item) {
        helper.setText(R.id.tv_store_name, item.getName())
                .setText(R.id.tv_store_describe, item.getNotice());

        GlideHelper.displayImage(mContext, item.getLogIcon(), helper.getView(R.id.iv_store_logo));
        GlideHelper.displayImage(mContext, item.getMainPhoto(), helper.getView(R.id.iv_store_img1));
        GlideHelper.displayImage(mContext, item.getMainPhoto(), helper.getView(R.id.iv_store_img2));
        GlideHelper.displayImage(mContext, item.getMainPhoto(), helper.getView(R.id.iv_store_img3));

    }
}
