/*
 * Runs a countdown for an SMS-code button. Each tick disables the given TextView, greys it and
 * shows the seconds left. On finish it restores white text, the main background and the get-code
 * label, and makes it clickable again. Without a view the timer only counts.
 */
package com.brinomex.mall.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;

/**
 * 计时器
 *
 */
public class TimeCount extends CountDownTimer {
    private TextView wView;

    public TimeCount(long millisInFuture, long countDownInterval) {
        // 参数依次为总时长,和计时的时间间隔
        super(millisInFuture, countDownInterval);
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView wView) {
        this(millisInFuture, countDownInterval);
        this.wView = wView;
    }

    @Override
    public void onFinish() {// 计时完毕时触发

        // The view is optional; the two-argument constructor leaves it null.
        if (wView != null) {
            wView.setTextColor(Color.WHITE);
            wView.setBackgroundResource(R.drawable.app_btn_main_normal_radius4);
            wView.setText(UIUtils.getString(R.string.des_get_sms));
            wView.setClickable(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        if (wView != null) {
            wView.setClickable(false);
            wView.setTextColor(Color.rgb(143, 143, 143));
            wView.setBackgroundResource(R.drawable.round_nopress_button);
            // Integer division truncates, so 59,500 ms shows 59 seconds.
            wView.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
