/*
 * Binds rows from item_ble_open_all. Each row hides ll_open_ble, shows the view and add-permission
 * buttons, and registers both as child-click targets so taps reach the activity. No field of the
 * item is read.
 */
package com.brinomex.mall.ble;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

class BleImpowerAdapter extends BaseQuickAdapter<BleImpowerBean, BaseViewHolder> {

    public BleImpowerAdapter(@Nullable List<BleImpowerBean> data) {
        super(R.layout.item_ble_open_all, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleImpowerBean item) {
        helper.setGone(R.id.ll_open_ble, false).setVisible(R.id.tv_look, true).addOnClickListener(R.id.tv_look)
                .setVisible(R.id.tv_add_permission, true).addOnClickListener(R.id.tv_add_permission);
    }
}
