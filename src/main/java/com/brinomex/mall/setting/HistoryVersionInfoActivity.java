/*
 * Displays a fixed page of release notes built in code rather than loaded from anywhere, so each
 * new release means editing the string here.
 */
package com.brinomex.mall.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * @description：历史版本详情
 */
public class HistoryVersionInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_version_info)
    private TextView mTv_version_info;

    @Override
    public int onLayoutId() {
        return R.layout.activity_version_info;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("历史版本信息");
        // Items are separated by "\n", and each number is followed by a tab character that the
        // TextView renders as given.
        mTv_version_info.setText("APP版本更新 v1.1.4\n" +
                "\n" +
                "1.	首页列表重复bug修复\n" +
                "2.	其他bug修复\n" +
                "");
    }
}
