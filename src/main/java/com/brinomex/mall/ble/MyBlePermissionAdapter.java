/*
 * Binds each UserAddress in the list to one row of the BLE permission layout, showing its nickname
 * and user name, and makes the row's delete icon report clicks through the adapter's child-click
 * listener.
 */
package com.brinomex.mall.ble;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.UserAddress;

import java.util.List;

public class MyBlePermissionAdapter extends BaseQuickAdapter<UserAddress,BaseViewHolder>{
    public MyBlePermissionAdapter(@Nullable List<UserAddress> data) {
        super(R.layout.item_ble_permission,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddress item) {
        helper.setText(R.id.tv_name,item.getNickName()).setText(R.id.tv_phone,item.getUserName()).addOnClickListener(R.id.iv_delete);
    }
}
