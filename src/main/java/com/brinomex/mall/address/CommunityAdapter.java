/*
 * Binds UserCommunity items to single text rows for a BaseQuickAdapter list, showing each item's
 * name on a white background.
 */
package com.brinomex.mall.address;

import android.support.annotation.Nullable;

import com.android.common.utils.ResUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinomex.mall.R;

import java.util.List;

public class CommunityAdapter extends BaseQuickAdapter<UserCommunity, BaseViewHolder> {


    public CommunityAdapter(@Nullable List data) {
        super(R.layout.only_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCommunity item) {
        helper.setText(R.id.only_tv, item.getName());
        // The white background is set on every bind, together with the name.
        helper.setBackgroundColor(R.id.only_tv, ResUtils.color(R.color.white));
    }
}
