/*
 * Screen that shows the saved monitor address and lets the user ask for a new one.
 */
package com.brinomex.mall.carmerliv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.common.utils.SPUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 直供现场监控：显示要连接的监控 ip（EditIPDialog 存在 SPUtils 的 "ip"），这里没有实时画面。
 * “重新设置ip”返回 4800，商品详情页收到后重新弹出 ip 对话框。
 */
public class MonitorActivity extends BaseActivity {
    @ViewInject(R.id.monitor_ip)
    private TextView mIp;

    @Override
    public int onLayoutId() {
        return R.layout.activity_monitor;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("直供现场");
        // Reads the "ip" key with an empty default, so before any address is saved the label shows
        // only its prefix.
        mIp.setText("监控地址：" + SPUtils.getString(this, "ip", ""));
    }

    @Event(R.id.monitor_reset_ip)
    private void onResetIp(View v) {
        // The result is set before the page closes, so the caller receives 4800 when this page
        // finishes.
        setResult(4800);
        onBaseClosePage();
    }
}
