/*
 * Binds each address row and shows either the unlock buttons or, in permission mode, the view and
 * add-permission buttons. Clicks on the registered children reach
 * BleOpenAllActivity.onItemChildClick.
 */
package com.brinomex.mall.ble;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.UserAddress;

import java.util.List;

class BleOpenAllAdapter extends BaseQuickAdapter<UserAddress, BaseViewHolder> {

    private boolean mIs_ble_permission;

    public BleOpenAllAdapter(@Nullable List<UserAddress> data, boolean is_ble_permission) {
        super(R.layout.item_ble_open_all, data);
        mIs_ble_permission = is_ble_permission;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddress item) {
        helper.setText(R.id.tv_name, item.getUserNick())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_detail, item.getbName());
        if (mIs_ble_permission) {
            // Passing false to setGone hides the view, so permission mode removes the unlock row
            // and shows the two permission buttons instead.
            helper.setGone(R.id.ll_open_ble, false)
                    .setVisible(R.id.tv_look, true)
                    .addOnClickListener(R.id.tv_look)
                    .setVisible(R.id.tv_add_permission, true)
                    .addOnClickListener(R.id.tv_add_permission);
        } else {
            // The second unlock button appears only when the address has a non-empty bMac1.
            helper.setGone(R.id.tv_open_ble2, TextUtils.isEmpty(item.getbMac1()) ? false : true);
            helper.addOnClickListener(R.id.tv_open_ble);
            helper.addOnClickListener(R.id.tv_open_ble2);
        }
    }
}
