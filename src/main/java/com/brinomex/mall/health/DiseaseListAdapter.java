/*
 * Shows each Disease in an item_disease row as its Chinese name with its English name on the line
 * below.
 */
package com.brinomex.mall.health;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class DiseaseListAdapter extends BaseQuickAdapter<Disease, BaseViewHolder> {

    public DiseaseListAdapter(@Nullable List<Disease> data) {
        super(R.layout.item_disease, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Disease item) {
        helper.setText(R.id.item_disease, item.getNameCn() + "\n" + item.getNameEn());
    }
}
