/*
 * Lets the user sign in with a phone number and a password. Clicks on the login, register and
 * forgot-password views are bound through the xUtils @Event annotation. Login checks both fields,
 * keeps them in fields, and posts a LoginVo through LoginPresenter, which replies through
 * onLoginSuccess or onLoginFail. On success the submitted phone number is cached for prefilling,
 * and the static ILoginSuccessView set by newInstance is notified.
 */
package com.brinomex.mall.login;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.LoginVo;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.password.ForgetPasswordStep1Activity;
import com.brinomex.mall.register.RegisterActivity;
import com.brinomex.mall.view.ClearEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginPasswordFragment extends BaseFragment implements LoginPresenter.ILoginView {

    @ViewInject(R.id.et_login_phonenum)
    private ClearEditText mEtPhone;
    @ViewInject(R.id.et_login_password)
    private ClearEditText mEtPassword;
    @ViewInject(R.id.cb_register_agreement)
    private CheckBox mCbAgreement;
    @ViewInject(R.id.tv_register_agreement)
    private TextView mTvAgreement;

    private String username;
    private String password;

    /**
     * Public and static, so all instances share it and each newInstance call overwrites it. If it
     * is null, onLoginSuccess reports failure instead of notifying.
     */
    public static ILoginSuccessView mILoginSuccessView;

    public static LoginPasswordFragment newInstance(ILoginSuccessView iLoginSuccessView) {
        LoginPasswordFragment instance = new LoginPasswordFragment();
        mILoginSuccessView = iLoginSuccessView;
        return instance;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // The name cached by onLoginSuccess prefills the phone field, and focus then moves to the
        // password.
        String name = UserCache.getUsername();
        mTvAgreement.setText(Html.fromHtml("<u><font color='#06c661'>《拥鲜园用户协议》</font></u>"));
        if (!TextUtils.isEmpty(name)) {
            mEtPhone.setText(name);
            mEtPassword.requestFocus();
        }
    }

    /**
     * xUtils binds this handler to exactly these three ids. The default branch is only reached if
     * another id is added to the list.
     */
    @Event(value = {R.id.tv_login_login, R.id.tv_login_register, R.id.tv_login_forget})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_login_login:
                doLogin();
                break;
            case R.id.tv_login_register:
                // Registration is opened for a result through mContext, while forgot-password is
                // opened from the fragment itself.
                UIUtils.openActivityForResult(mContext, RegisterActivity.class);
                break;
            case R.id.tv_login_forget:
                UIUtils.openActivity(this, ForgetPasswordStep1Activity.class);
                break;
            default:
                ShowInfo("功能暂未开放");
                break;
        }
    }

    private void doLogin() {
        // Kept in fields so onLoginSuccess caches the value that was submitted, even if the input
        // has changed since.
        username = mEtPhone.getText().toString().trim();
        password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (TextUtils.isEmpty(password)) {
            ShowInfo(R.string.des_please_enter_password);
        } else {
            showLoading();
            LoginVo param = new LoginVo();
            param.setUserName(username);
            param.setPassword(password);
            new LoginPresenter(this).POST(getClass(), param, false);
        }
    }

    @Override
    public void onLoginSuccess() {
        UserCache.setUsername(username);
        if (mILoginSuccessView != null) {
            mILoginSuccessView.loginSuccessView();
        } else {
            ShowInfo("登录失败!");
        }
    }

    @Override
    public void onLoginFail(String err) {
        // The spinner from doLogin is hidden here on failure.
        hideLoading();
        ShowInfo(err);
    }
}
