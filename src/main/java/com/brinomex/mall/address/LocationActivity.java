package com.brinomex.mall.address;

import android.os.Bundle;

import com.brinomex.mall.base.BaseActivity;

/**
 * Only sets the title; onLayoutId returns 0.
 */
public class LocationActivity extends BaseActivity {
    @Override
    public int onLayoutId() {
        return 0;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("小区选择");
    }
}
