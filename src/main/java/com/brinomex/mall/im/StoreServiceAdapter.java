/*
 * Binds each StoreService to a single-text row layout, showing its name on a white background. The
 * list passed in becomes the adapter's data, so items the caller appends to it appear after a
 * notify.
 */
package com.brinomex.mall.im;

import android.support.annotation.Nullable;

import com.android.common.utils.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

/**
 * 在线客服列表
 */

public class StoreServiceAdapter extends BaseQuickAdapter<StoreService, BaseViewHolder> {
    public StoreServiceAdapter(@Nullable List<StoreService> data) {
        super(R.layout.only_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreService item) {
        helper.setBackgroundColor(R.id.only_tv, ResUtils.color(R.color.white));
        helper.setText(R.id.only_tv, item.getName());
    }
}
