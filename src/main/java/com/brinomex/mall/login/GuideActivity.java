/*
 * Runs the guide screen: a swipeable pager of splash images with a row of indicator dots, a red
 * dot that follows the scroll, and a countdown that opens MainUI on its own. Setup happens in two
 * stages. initSuccessView builds the pages and dots and starts a permission request; only when
 * that request reports back, with either outcome, does initEvent start the countdown and attach
 * the pager listeners. MainUI is reached by the skip button, by the countdown finishing, or by a
 * long enough left swipe on the last page, and each of these closes this page.
 */
package com.brinomex.mall.login;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.ble.BleStateHelper;
import com.brinomex.mall.ble.CountDownTimer;
import com.brinomex.mall.main.MainUI;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import permission.PermissionRequest;

/**
 * 引导页界面
 */
public class GuideActivity extends BaseActivity implements PermissionRequest.PermissionCallback {
    @ViewInject(R.id.tv_skip)
    private TextView mTv_skip;
    @ViewInject(R.id.vp_guide)
    private ViewPager mVp_Guide;
    @ViewInject(R.id.ll_guide_points)
    private LinearLayout mLlGuidePoints;
    @ViewInject(R.id.v_guide_redpoint)
    private View mGuideRedPoint;

    /**
     * Each entry becomes one page and one indicator dot; the dot distance measurement reads the
     * second dot, so at least two entries are needed.
     */
    private int[] mPics = new int[]{
            R.drawable.yxy_app_splash1,
            R.drawable.yxy_app_splash2,
    };
    //相邻两个小圆点的距离
    private int disPoints;

    private List<ImageView> guids;
    /**
     * Index of the selected page, set by onPageSelected; the touch listener compares it with the
     * last index before allowing the swipe exit.
     */
    private int currentItem;
    private CountDownTimer countDownTimer;

    @Override
    public int onLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        hideCartIcon();
        hideHeadGone();
        // When this is not the task root, other activities already sit beneath it in the task, so
        // the guide closes; otherwise the stored opened order number is removed and setup runs.
        if (!isTaskRoot()){
            finish();
        }else {
            BleStateHelper.getInstance().removeOpenedOrderNumber();
            // The permission callbacks, not this line, start the countdown and the listeners.
            new PermissionRequest(this,this).request();
            initData();
        }
    }

    @Event({R.id.tv_skip})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                UIUtils.openActivity(this, MainUI.class);
                onBaseClosePage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key press, back included, so the page can only be left by
        // skip, the countdown or the final swipe.
        return true;
    }

    private void initData() {
        this.guids = new ArrayList<>();
        for(int i = 0,len = mPics.length; i < len;i++){
            ImageView iv_temp = new ImageView(getApplicationContext());
            iv_temp.setBackgroundResource(mPics[i]);
            //放入集合中
            guids.add(iv_temp);
            //动态设置viewpager的指示小圆点
            //设置成为一个小圆点,View实现
            View v_point = new View(getApplicationContext());
            v_point.setBackgroundResource(R.drawable.point_smiple);
            int dip = 10;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2Px(dip), UIUtils.dp2Px(dip));
            if (i != 0) {
                // This margin is in raw pixels, unlike the 10 dp dot size; dot width plus this 47
                // px gap is the distance disPoints later measures.
                params.leftMargin = 47;
            }
            v_point.setLayoutParams(params);

            //加载到线性布局里面
            mLlGuidePoints.addView(v_point);
        }
        //设置adapter
        adapter =new MyAdapter();
        mVp_Guide.setAdapter(adapter);
    }

    private void initEvent() {
        countDownTimer = new CountDownTimer(4000, 1000, new CountDownTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label uses integer division minus one: a tick at 3000 ms left shows "2秒",
                // and one at 2999 ms shows "1秒".
                mTv_skip.setText((millisUntilFinished / 1000 - 1) + "秒");
            }

            @Override
            public void onFinish() {
                UIUtils.openActivity(GuideActivity.this, MainUI.class);
                onBaseClosePage();
            }
        });
        countDownTimer.start();
        //监听view树的变化
        mGuideRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // disPoints is the difference between the left edges of the first two dots; if 10 dp
            // is 30 px, it is 30 + 47 = 77.
            @Override
            public void onGlobalLayout() {
                //该回调会调用多次
                mGuideRedPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取两个点的距离
                disPoints = mLlGuidePoints.getChildAt(1).getLeft() - mLlGuidePoints.getChildAt(0).getLeft();
            }
        });

        mVp_Guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //页面滑动过程中移动红点
                //结果对应的左外边距值
                float leftMagin = disPoints * (position + positionOffset);
                //1.获取红点当前的布局参数
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGuideRedPoint.getLayoutParams();
                // The margin follows the scroll linearly: with disPoints 77, halfway from page 0
                // to page 1 gives round(77 × 0.5) = 39 px. The cast above needs the red dot's
                // parent to be a RelativeLayout.
                layoutParams.leftMargin = Math.round(leftMagin);
                //2.将修改后的布局参数设置给红点
                mGuideRedPoint.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                //对应的条目被选中的回调
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mVp_Guide.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        //只有抬起手指的时候，才去判断
                        //如果当前是最后一个页面，才能出现跳转到的功能
                        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point size = new Point();
                        windowManager.getDefaultDisplay().getSize(size);
                        int width = size.x;
                        // The exit needs the last page and a leftward travel of at least a quarter
                        // of the display width: on a 1080 px screen, a swipe from 900 to 600
                        // travels 300, which is at least 270, so MainUI opens.
                        if (currentItem == guids.size() - 1) {

                            if (startX - endX >= (width / 4)) {
                                UIUtils.openActivity(GuideActivity.this, MainUI.class);
                                GuideActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                onBaseClosePage();
                            }
                        }
                        break;
                }
                // Returning false lets the pager still handle the touch, so normal paging keeps
                // working alongside this check.
                return false;
            }
        });
    }

    private MyAdapter adapter;

    @Override
    public void onSubDestroy() {
        super.onSubDestroy();
        // Skip or a swipe closes the page first: the countdown must not open the main screen again.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Both permission outcomes run initEvent, so the guide goes on whether or not permissions were
     * granted.
     */
    @Override
    public void onSuccessful() {
        initEvent();
    }

    @Override
    public void onFailure() {
        initEvent();
    }

    /**
     * Pages are the prebuilt ImageViews in guids. instantiateItem adds the stored view and returns
     * it as the page key, which is why isViewFromObject compares identity and destroyItem removes
     * that same view.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guids.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = guids.get(position);
            container.addView(child);
            return child;
        }
    }
}
