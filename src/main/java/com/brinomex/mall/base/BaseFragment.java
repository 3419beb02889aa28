/*
 * Hosts a subclass layout inside a shared request-state container. onAttach stores the context and
 * creates the loading dialog helper. The final onCreateView inflates the shell, injects it,
 * inflates the subclass layout from onLayoutId and prepares the empty view. The final
 * onActivityCreated then attaches the success view and calls initSuccessView. OkBaseView callbacks
 * toast errors or send the user to login on token errors, and onDestroy cancels requests tagged
 * with the fragment's class.
 */
package com.brinomex.mall.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.common.utils.ResUtils;
import com.android.common.utils.ShowToast;
import com.android.common.utils.UIUtils;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fragment 基类：带通用请求状态布局容器（正常数据、空数据）
 */

public abstract class BaseFragment extends Fragment implements OkBaseView {

    protected int page = 1;
    protected boolean isRefresh = true;
    private static final String TAG = "DestroyTag";

    protected Context mContext;                 //上下文引用 便于直接调用
    private View mSuccessView;                  //用正常数据情况的布局
    @ViewInject(R.id.common_container)
    private FrameLayout mCommonContainer;       //用正常数据情况的布局容器
    private View mEmptyView;                    //没有数据情况的布局

    protected DialogUtils dialogUtils;//等待动画对话框
    /**
     * Mirrors onHiddenChanged, so it only changes for fragments shown or hidden through a
     * transaction.
     */
    protected boolean hidden = false;//Fragment是否处于隐藏状态
    /**
     * Set and cleared only by showLoading and hideLoading, so subclasses can check it before
     * starting another load.
     */
    protected boolean inLoading = false;//是否正在加载

    //显示等待布局
    public void showLoading() {
        inLoading = true;
        dialogUtils.createLoadingDialog();
    }

    //隐藏等待布局
    public void hideLoading() {
        inLoading = false;
        dialogUtils.dialogDismiss();
    }

    /**
     * Sets mContext and dialogUtils here, before any view exists, so showLoading already works
     * inside initSuccessView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        dialogUtils = new DialogUtils(activity);
    }

    public Context getBaseContext() {
        return mContext;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view, while container still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.common_frame_layout, container, false);
        x.view().inject(this, view);
        // The subclass layout is inflated without a parent and only added to the container in
        // onActivityCreated. The first injection binds mCommonContainer from the shell; the second
        // binds the subclass fields.
        mSuccessView = View.inflate(getActivity(), onLayoutId(savedInstanceState), null);
        x.view().inject(this, mSuccessView);
        initCommonView();
        return view;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The success view is attached before initSuccessView runs, so subclass setup works on
        // views that are already in the hierarchy.
        showRootSuccessView();
        initSuccessView(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "销毁Fragment-> " + getClass().getSimpleName());
        // Uses the same tag value as BaseActivity; requests are cancelled by the concrete fragment
        // class.
        OkHttp3Utils.getInstance().cancelRequest(this.getClass());
    }

    //将要封装到公共布局容器中的真实布局
    @LayoutRes
    public abstract Integer onLayoutId(Bundle savedInstanceState);

    //初始化Fragment控件和数据绑定
    public abstract void initSuccessView(Bundle savedInstanceState);

    //初始化公共请求状态View
    private void initCommonView() {
        // Inflated once per fragment instance, and again when the view is recreated while the old
        // empty view still sits in the old container.
        if (mEmptyView == null || mEmptyView.getParent() != null)
            mEmptyView = View.inflate(getActivity(), R.layout.page_empty, null);
    }

    //显示正常数据布局
    public final void showRootSuccessView() {
        // Clearing the container first keeps addView from being given a view that still has a
        // parent, which Android rejects with an IllegalStateException.
        mCommonContainer.removeAllViews();
        mCommonContainer.addView(mSuccessView);
    }

    //显示空数据布局
    public final void showRootEmptyView() {
        mCommonContainer.removeAllViews();
        mCommonContainer.addView(mEmptyView);
    }

    @Override
    public void onOkLoadStart(boolean showDialog) {

    }

    @Override
    public void onOkSuccess() {
        //业务逻辑成功
    }

    @Override
    public void onOkFail(String msg) {
        //业务逻辑失败
        ShowInfo(msg);
    }

    @Override
    public void onOkErr() {
        //网络错误
        hideLoading();
        ShowInfo("网络异常，请稍后尝试");
    }

    @Override
    public void onTokenErr(String msg) {
        hideLoading();
        ShowInfo(msg);
        UserCache.clearCache();
        OkHttp3Utils.getInstance().clearToken();//移除Token
        // Starts login through a plain openActivity from the stored context, while BaseActivity
        // opens it for a result.
        UIUtils.openActivity(mContext, LoginActivity.class);
    }

    protected final void ShowInfo(String info) {
        // Uses the same filter as BaseActivity: null, blank and "null" messages are dropped after
        // trimming.
        if (info != null) info = info.trim();
        if (!(TextUtils.isEmpty(info) || "null".equals(info))) {
            ShowToast.show(getActivity(), info);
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
     * 获取String资源
     *
     * @param idRes ID
     */
    protected String getStr(int idRes) {
        return ResUtils.string(idRes);
    }
}
