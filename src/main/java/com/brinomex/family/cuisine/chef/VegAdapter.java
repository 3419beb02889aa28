/*
 * Binds each dish to one item_veg row showing its name, seasonings, raw materials, time,
 * description and fee.
 */
package com.brinomex.family.cuisine.chef;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.family.cuisine.chef.bean.VegListBean;
import com.brinomex.mall.R;

import java.util.List;

public class VegAdapter extends BaseQuickAdapter<VegListBean, BaseViewHolder> {

    public VegAdapter(@Nullable List<VegListBean> data) {
        super(R.layout.item_veg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VegListBean item) {
        // The fee is getSeasoningFee with a yuan sign in front, so 30 shows as ￥30.
        helper
                .setText(R.id.tv_combo_name, item.getName())
                .setText(R.id.tv_burden, item.getSeasoningList())
                .setText(R.id.tv_materials, item.getRawMaterialList())
                .setText(R.id.tv_time, item.getAddTime())
                .setText(R.id.tv_style, item.getDescription())
                .setText(R.id.tv_money, "￥" + item.getSeasoningFee());
    }
}
