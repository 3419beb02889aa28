package com.brinomex.mall.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.LoginVo;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.im.IMInfo;
import com.brinomex.mall.im.SelfIMInfoPresenter;
import com.brinomex.mall.password.ForgetPasswordStep1Activity;
import com.brinomex.mall.register.RegisterActivity;
import com.brinomex.mall.third.ThirdBindActivity;
import com.brinomex.mall.third.WxCheckPresenter;
import com.brinomex.mall.third.WxCheckView;
import com.brinomex.mall.utils.ShareSDKUtils;
import com.brinomex.mall.view.ClearEditText;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tencent.im.sdk.TIMHelper;

/**
 * 登录
 */
public class LoginActivity02 extends BaseActivity implements LoginPresenter.ILoginView, ShareSDKUtils.ThirdPartyLoginListener, WxCheckView, IUserInfoView, SelfIMInfoPresenter.IMView {

    @ViewInject(R.id.et_login_phonenum)
    private ClearEditText mEtPhone;
    @ViewInject(R.id.et_login_password)
    private ClearEditText mEtPassword;

    /**
     * The username is kept in a field so that onLoginSuccess caches exactly what was sent.
     */
    private String username;
    private String password;
    private String unionid;
    private BroadcastCenter center;

    @Override
    public int onLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_login);
        center = new BroadcastCenter(this);
        // This local shadows the field, which stays null until doLogin; a cached name fills in the
        // phone field and moves focus to the password.
        String username = UserCache.getUsername();
        if (!TextUtils.isEmpty(username)) {
            mEtPhone.setText(username);
            mEtPassword.requestFocus();
        }
    }

    @Event({R.id.tv_login_login, R.id.tv_login_register, R.id.tv_login_forget})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login: //登录
                doLogin();
                break;
            case R.id.tv_login_register: //注册
                UIUtils.openActivityForResult(this, RegisterActivity.class);
                break;
            case R.id.tv_login_forget://忘记密码
                UIUtils.openActivity(this, ForgetPasswordStep1Activity.class);
                break;
            default:
                ShowInfo("功能暂未开放");
                break;
        }
    }

    private void doLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty, and spaces around
        // the password are dropped before sending.
        username = mEtPhone.getText().toString().trim();
        password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ShowInfo(R.string.des_please_enter_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ShowInfo(R.string.des_please_enter_password);
            return;
        }
        showLoading();
        LoginVo vo = new LoginVo();
        vo.setUserName(username);
        vo.setPassword(password);
        new LoginPresenter(this).POST(this.getClass(), vo, false);
    }

    @Override
    public void onLoginSuccess() {
        // The name is cached only after the server accepts the login.
        UserCache.setUsername(username);
        new UserSelfInfoPresenter(this).GET(this.getClass(), "", false);
    }

    @Override
    public void onLoginFail(String info) {
        hideLoading();
        ShowInfo(info);
    }

    @Override
    public void onUserInfo(User user) {
        // The login state is set before finish, so the RefreshUserInfo result is not replaced with
        // LoginPass.
        UserCache.setLoginState(true);
        setResult(Constants.ReturnCode.RefreshUserInfo);
        center.refreshLoginSuccess();
        TIMHelper.IM_LOGIN_TIME = 0;
        new SelfIMInfoPresenter(this).GET(this.getClass(), null, false);
    }

    @Override
    public void onUserInfoErr(String msg) {
        hideLoading();
        if (msg != null) {
            msg = msg.trim();
        }
        // A blank message is trimmed to empty and replaced by the default profile failure text;
        // the page stays open.
        ShowInfo(TextUtils.isEmpty(msg) ? ResUtils.string(R.string.prompt_get_user_info_fail) : msg);
    }

    @Override
    public void onIMInfo(IMInfo im) {
        hideLoading();
        center.refreshIM(true);
        finish();
    }

    @Override
    public void onIMInfoFail(String msg) {
        hideLoading();
        finish();
    }

    @Override
    public void thirdPartyLoginResult(Platform platform, HashMap<String, Object> res) {
        if (Wechat.NAME.equals(platform.getName())) {
            unionid = (String) res.get("unionid");
            new WxCheckPresenter(this).GET(this.getClass(), unionid, false);
        }
    }

    @Override
    public void onWxExistence() {
        // A known WeChat account sets the login state directly, with no profile or IM request, so
        // finish leaves the result alone.
        hideLoading();
        UserCache.setLoginState(true);
        finish();
    }

    @Override
    public void onWxNoExistence() {
        hideLoading();
        // The unionid goes to the bind screen as the "bind_key" extra; this page then closes, and
        // because the login state is still false, finish reports LoginPass.
        UIUtils.openActivity(this, ThirdBindActivity.class, "bind_key", unionid);
        finish();
    }

    @Override
    public void thirdPartyLoginFail() {
        hideLoading();
    }


    @Override
    public void finish() {
        // Any close while the login state is false, back included, reports LoginPass to the
        // caller.
        if (!UserCache.getLoginState()) {
            setResult(Constants.ReturnCode.LoginPass);
        }
        super.finish();
    }
}
