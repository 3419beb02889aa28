/*
 * Advances a ViewPager one page every 10 seconds by posting itself to its own Handler and
 * re-posting after each page change. startLoop first removes pending posts, so repeated calls
 * never queue two loops. stopLoop removes those posts and clears isRun.
 */
package com.brinomex.mall.utils;

import android.os.Handler;
import android.support.v4.view.ViewPager;

/**
 * viewpager实现轮播的延迟任务，采用Handler.postDelayed特性，设定轮播间隔时间，实现切换页面。
 *
 */
public class ViewPagerLoopTask extends Handler implements Runnable {

    private ViewPager mViewPager;

    private final long POSTDELAYED_TIME = 10000L;

    private boolean isRun = false;

    public ViewPagerLoopTask(ViewPager vp) {
        this.mViewPager = vp;
    }

    public void run() {

        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        // Re-posting here keeps the loop going until stopLoop removes the callback.
        postDelayed(this, POSTDELAYED_TIME);
    }

    public void startLoop() {
        // Cancels any pending post so only one loop runs.
        stopLoop();
        isRun = true;
        postDelayed(this, POSTDELAYED_TIME);
    }

    public void stopLoop() {
        isRun = false;
        removeCallbacks(this);
    }

    public boolean isRun() {
        return isRun;
    }

}
