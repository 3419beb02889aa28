/*
 * A plain screen backed by the activity_location layout, which onLayoutId gives to the base class.
 */
package com.brinomex.mall.address;

import android.os.Bundle;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

/**
 * Only sets the title.
 */
public class LocationActivity extends BaseActivity {
    @Override
    public int onLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("小区选择");
    }
}
