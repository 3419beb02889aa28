/*
 * Binds a list of Cuisine to the shared one-TextView row layout and shows each name on a white
 * background.
 */
package com.brinomex.mall.cuisine;

import android.support.annotation.Nullable;

import com.android.common.utils.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

/**
 * 供选择的菜系：每行只显示名称。
 */
public class ChooseCuisineAdapter extends BaseQuickAdapter<Cuisine, BaseViewHolder> {

    public ChooseCuisineAdapter(@Nullable List<Cuisine> data) {
        // R.layout.only_tv holds a single text view with the id only_tv, shared with
        // ChoosePracticeAdapter.
        super(R.layout.only_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Cuisine item) {
        helper.setText(R.id.only_tv, item.getName());
        // Set on every bind, so a recycled row gets white back even if its view was recolored.
        helper.setBackgroundColor(R.id.only_tv, ResUtils.color(R.color.white));
    }
}
