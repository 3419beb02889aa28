/*
 * List adapter for chef grades that inflates the single-text-view layout for each ChefConfig and
 * shows only its grade name.
 */
package com.brinomex.family.cuisine.chef.config;

import android.support.annotation.Nullable;

import com.android.common.utils.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class ChefConfigAdapter extends BaseQuickAdapter<ChefConfig, BaseViewHolder> {
    public ChefConfigAdapter(@Nullable List<ChefConfig> data) {
        super(R.layout.only_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChefConfig item) {
        helper.setText(R.id.only_tv, item.getGradeName());
        // The background is set on every bind, so each row shows white whatever state the recycled
        // view had.
        helper.setBackgroundColor(R.id.only_tv, ResUtils.color(R.color.white));

    }
}
