/*
 * Builds a shared screen shell that every subclass page sits inside. The final onCreate tints the
 * status bar, inflates activity_common (title bar, floating cart button, request-state container),
 * injects its views, and then has refreshUiByState inflate the subclass layout from onLayoutId and
 * call initSuccessView. The OkBaseView callbacks turn request results into toasts; a token error
 * also clears the cached user and token and opens login. Closing through the title back button or
 * the back key goes through onBaseClosePage, which cancels the page's pending requests and calls
 * onSubDestroy before finish.
 */
package com.brinomex.mall.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.ShowToast;
import com.android.common.utils.UIUtils;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.cart.ShopCartActivity;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.view.DragFloatImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tencent.im.sdk.TIMHelper;

/**
 * 功能：Activity 基类
 * 特征：带沉浸式状态栏 带自定义通用的标题栏 带通用请求状态view（空数据）
 */
public abstract class BaseActivity extends FragmentActivity implements OkBaseView {

    /**
     * BaseFragment uses the same tag value, so destruction logs from activities and fragments can
     * be filtered together.
     */
    private static final String TAG = "DestroyTag";                 //用于检测长时间占有Activity啊的引用badcase
    protected DialogUtils dialogUtils;

    /**
     * Timestamp in milliseconds of the last back press that showed the exit hint. Starting at 0
     * makes the first press fall outside the 2000 ms window.
     */
    private long exitTime = 0;                                      //双击退出程序使用
    private boolean doubleKeyDownExit = false;                      //双击退出程序标志

    /**
     * 布局：
     * 沉浸布局
     * --基类提供的菊花布局
     * ----用户创建A的主布局
     */
    protected boolean isPause;
    /**
     * These fields are filled by x.view().inject(this) in onCreate from activity_common and are
     * null before that.
     */
    @ViewInject(R.id.go_to_cart)
    protected DragFloatImageView go_to_cart;            //购物车浮标
    @ViewInject(R.id.superLayout)
    LinearLayout mSuperLayout;                      //父线性布局 用于系统沉浸式状态栏渲染
    @ViewInject(R.id.head_right)
    protected TextView mRight;                      //标题栏右侧TextView
    @ViewInject(R.id.head_title)
    TextView mTitle;                                //标题栏标题TextView
    @ViewInject(R.id.head_left)
    protected TextView mBack;                       //标题栏左侧关闭TextView
    @ViewInject(R.id.head_root)
    protected LinearLayout mHeadRoot;               //标题栏线性布局
    @ViewInject(R.id.head_right_iv)
    protected ImageView mRightIv;

    @ViewInject(R.id.common_container)
    public FrameLayout mCommonContainer;            //公共请求状态布局容器
    View mEmptyView;                                //公共空请求容器
    View mSuccessView;                              //公共页面请求成功容器

    //用于彻底刷新布局、以防重复创建Fragment导致的view重复渲染
    private static final int STATE_SUCCESS = 3;
    /**
     * STATE_SUCCESS is the only state defined here. onOkSuccess sets it back, and refreshUiByState
     * reads it to decide whether to inflate and show the subclass layout.
     */
    private int mCurrentState = STATE_SUCCESS;

    /**
     * 显示等待view
     */
    protected void showLoading() {
        // dialogUtils is created in onCreate, so the loading methods only work from that point on.
        dialogUtils.createLoadingDialog();
    }

    /**
     * 隐藏等待view
     */
    protected void hideLoading() {
        dialogUtils.dialogDismiss();
    }

    /**
     * Paging state kept for subclasses; nothing in this class reads or changes it.
     */
    protected int page = 1;

    protected boolean isRefresh = true;

    /**
     * 隐藏标题栏
     */
    protected void hideHeadGone() {
        if (mHeadRoot != null) {
            mHeadRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the right-hand text button with an image button: it shows the icon, attaches the
     * listener and hides the text view.
     */
    protected void showRightIv(int res, View.OnClickListener l) {
        mRightIv.setImageResource(res);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setOnClickListener(l);
        mRight.setVisibility(View.GONE);
    }

    /**
     * 设置"返回上一个页面"按钮的监听
     */
    protected void setNewBackListener(View.OnClickListener l) {
        if (mBack != null) mBack.setOnClickListener(l);
    }

    /**
     * 开启沉浸式状态栏 但是不与其他布局融合 即系统默认样式
     */
    protected void setTransStateBarNoFit() {
        // Turns off fitsSystemWindows on the root layout, so content is drawn under the status bar
        // that onCreate made see-through, with no padding added.
        if (mSuperLayout != null) {
            mSuperLayout.setClipToPadding(false);
            mSuperLayout.setFitsSystemWindows(false);
        }
    }

    /**
     * 设置双击退出程序
     *
     * @param doubleKeyDownExit 双击退出
     */
    public void setDoubleKeyDownExit(boolean doubleKeyDownExit) {
        this.doubleKeyDownExit = doubleKeyDownExit;
    }

    /**
     * Final, so subclasses hook in through onLayoutId and initSuccessView instead. Injection must
     * follow setContentView so the views exist, and dialogUtils is built before initCommonView so
     * initSuccessView can already call showLoading.
     */
    @Override
    @SuppressLint("InlinedApi")
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0以上支持
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend behind the status bar,
            // which is then tinted with the app's main color.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_style_main_color));
        }
        setContentView(R.layout.activity_common);
        x.view().inject(this);
        dialogUtils = new DialogUtils(this);
        initCommonView(savedInstanceState);
    }

    /**
     * 部分与购物车无关的页面，隐藏购物车浮标
     */
    public void hideCartIcon() {
        go_to_cart.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Routes the title bar back button through onBaseClosePage, so it does the same cleanup as the
     * back key.
     */
    private void initCommonView(Bundle savedInstanceState) {
        if (mBack != null) mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBaseClosePage();
            }
        });
        refreshUiByState(savedInstanceState);
    }

    /**
     * Shared close path: cancels requests and runs onSubDestroy, then finishes. Subclasses can
     * override it to change what closing does.
     */
    protected void onBaseClosePage() {
        onFinishView();
        finish();
    }

    /**
     * 购物车浮标点击事件
     */
    @Event(value = R.id.go_to_cart)
    private void goToCart(View v) {
        // Opens the login screen when no one is logged in; otherwise opens the cart.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(this, LoginActivity.class);
        } else {
            UIUtils.openActivity(this, ShopCartActivity.class);
        }
    }

    /**
     * 将通用布局加入公共容器中，需要考虑重复View渲染问题
     *
     * @param savedInstanceState 用来避免 View重复渲染和重复initSuccessView的情况
     */
    protected void refreshUiByState(Bundle savedInstanceState) {
        // The null check makes the subclass layout inflate only once, so calling this again just
        // updates its visibility. The second injection binds the subclass's own @ViewInject fields
        // inside that layout.
        if (mSuccessView == null && mCurrentState == STATE_SUCCESS) {
            mSuccessView = View.inflate(this, onLayoutId(), null);
            x.view().inject(this, mSuccessView);
            if (mCommonContainer != null) mCommonContainer.addView(mSuccessView);
            initSuccessView(savedInstanceState);                          //避免onCreate()方法中重复创建和渲染此界面
        }
        if (mSuccessView != null) mSuccessView.setVisibility(mCurrentState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
    }

    /**
     * The empty view is inflated on first use and then reused. removeAllViews detaches the success
     * view, but mSuccessView keeps its reference so showRootSuccessView can put it back.
     */
    public void showRootEmptyView() {
        if (mEmptyView == null)
            mEmptyView = View.inflate(this, R.layout.page_empty, null);
        if (mCommonContainer != null) {
            mCommonContainer.removeAllViews();
            mCommonContainer.addView(mEmptyView);
        }
    }

    /**
     * There is no null check, so this needs the container to be injected and the success view to
     * be inflated first.
     */
    public final void showRootSuccessView() {
        mCommonContainer.removeAllViews();
        mCommonContainer.addView(mSuccessView);
    }

    @Override
    public final void onOkLoadStart(boolean showDialog) {

    }

    @Override
    public final void onOkSuccess() {
        mCurrentState = STATE_SUCCESS;
    }

    @Override
    public final void onOkFail(String msg) {
        ShowInfo(msg);
    }

    @Override
    public void onOkErr() {
        hideLoading();
        ShowInfo("网络异常，请稍后尝试");
    }

    @Override
    public final void onTokenErr(String msg) {
        // The cached user and the token are cleared before login opens, so later requests do not
        // reuse the rejected token.
        hideLoading();
        ShowInfo(msg);
        UserCache.clearCache();
        OkHttp3Utils.getInstance().clearToken();                //移除Token
        UIUtils.openActivityForResult(this, LoginActivity.class);
    }

    protected final void ShowInfo(String info) {
        // The message is trimmed first, so null, empty, blank and "null" messages are all skipped;
        // for example, " null " shows no toast.
        if (info != null) info = info.trim();
        if (!(TextUtils.isEmpty(info) || "null".equals(info))) {
            ShowToast.show(this, info);
        }
    }

    /**
     * 提示
     *
     * @param info 提示文本信息id
     */
    protected void ShowInfo(int info) {
        ShowInfo(ResUtils.string(info));
    }

    /**
     * destroy任务 分父类与子类两块
     */
    private void onFinishView() {
        // Cancels requests tagged with the concrete subclass's Class. This runs only through
        // onBaseClosePage, not from onDestroy.
        Log.i(TAG, "销毁Activity-> " + getClass().getSimpleName());
        OkHttp3Utils.getInstance().cancelRequest(getClass());
        onSubDestroy();
    }

    /**
     * 子类的destroy动作代替
     */
    public void onSubDestroy() {

    }

    /**
     * 初始化View和Data
     *
     * @param savedInstanceState by refreshUiByState(Bundle savedInstanceState)
     */
    public abstract void initSuccessView(Bundle savedInstanceState);

    /**
     * @return 子类页面的布局id
     */
    public abstract int onLayoutId();

    /**
     * 获取String资源
     */
    protected String getStr(int idRes) {
        return ResUtils.string(idRes);
    }

    /**
     * 设置标题文本
     */
    public void setBaseTitle(String text) {
        if (mTitle != null) mTitle.setText(text);
    }

    public void setBaseTitle(int idRes) {
        if (mTitle != null) mTitle.setText(getStr(idRes));
    }

    /**
     * 实现退出
     *
     * @param keyCode 退出的类型值
     * @param event   事件
     * @return 是否捕获事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Worked example with double exit on: exitTime is 0 and a press at t=10000 gives
        // 10000>2000, so the hint shows and exitTime becomes 10000. A press at 11500 gives 1500,
        // so the page closes. With the flag off, a back press closes the page directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (doubleKeyDownExit) {//双击退出程序
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        ShowToast.show(this, "再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        TIMHelper.IM_LOGIN_TIME = 0;                //注意 退出程序需要重新登陆IM
                        ShowToast.cancle();
                        onBaseClosePage();
                    }
                    return true;
                } else {
                    onBaseClosePage();

                }
            }
        }
        // Reached for keys other than back, and after the close when double exit is off; the
        // system still handles the key.
        return super.onKeyDown(keyCode, event);
    }

}
