/*
 * start and the repeating tick share one Runnable on a main-looper Handler. The tick measures the
 * time left from an uptime deadline instead of counting ticks, so late callbacks add no drift.
 */
package com.brinomex.mall.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时，在主线程回调：start 后立即及每隔 countDownInterval 回调 onTick(剩余毫秒)，到时回调 onFinish。
 * resetTime 让进行中的倒计时从头计时（蓝牙每收到一帧应答就重新计算超时）；cancel 后不再回调。
 */
public class CountDownTimer {

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final long millisInFuture;
    private final long countDownInterval;
    private final TimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private boolean running;

    public CountDownTimer(long millisInFuture, long countDownInterval, TimerListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public CountDownTimer start() {
        // Removing pending ticks first keeps a restart from leaving two tick chains running.
        handler.removeCallbacks(tick);
        stopTime = SystemClock.uptimeMillis() + millisInFuture;
        running = true;
        handler.post(tick);
        return this;
    }

    /** 进行中的倒计时重新从 millisInFuture 开始；已结束或已取消的不再启动 */
    public void resetTime() {
        if (running) {
            start();
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                // Cleared before onFinish, so a resetTime called from inside the callback does not
                // restart the timer.
                running = false;
                listener.onFinish();
                return;
            }
            listener.onTick(left);
            // Waits the shorter of the time left and the interval, so the last wait ends at the
            // deadline. Example: 2500 ms with a 1000 ms interval ticks at 2500, 1500 and 500, then
            // finishes.
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };
}
