/*
 * Binds each ShipCompany to the one-TextView only_tv row, showing its company name. The list
 * passed in becomes the adapter's data, so changes to it show after a refresh.
 */
package com.brinomex.mall.logistic;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class ChooseLogisticsAdapter extends BaseQuickAdapter<ShipCompany, BaseViewHolder> {

    public ChooseLogisticsAdapter( @Nullable List<ShipCompany> data) {
        super(R.layout.only_tv, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, ShipCompany item) {
        helper.setText(R.id.only_tv, item.getCompanyName());
    }
}
