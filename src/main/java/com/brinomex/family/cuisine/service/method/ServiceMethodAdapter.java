/*
 * Binds each ServiceMethod to the single-text-view row layout, showing its name on a white
 * background; the list passed in is the one the owning activity fills later.
 */
package com.brinomex.family.cuisine.service.method;

import android.support.annotation.Nullable;

import com.android.common.utils.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class ServiceMethodAdapter extends BaseQuickAdapter<ServiceMethod, BaseViewHolder> {

    public ServiceMethodAdapter(@Nullable List<ServiceMethod> data) {
        super(R.layout.only_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceMethod item) {
        helper.setText(R.id.only_tv,item.getName());
        helper.setBackgroundColor(R.id.only_tv,ResUtils.color(R.color.white));
    }
}
