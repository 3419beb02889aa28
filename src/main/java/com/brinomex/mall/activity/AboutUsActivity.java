/*
 * Shows the About page and fills the version view with V followed by the installed app's version
 * name.
 */
package com.brinomex.mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.android.common.utils.VersionUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们：应用名、当前版本和客服电话
 */
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.about_version)
    private TextView mVersion;

    @Override
    public int onLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("关于我们");
        hideCartIcon();
        // The application context is enough to read the package's version name.
        mVersion.setText("V" + VersionUtils.getVersionName(getApplicationContext()));
    }
}
