/*
 * Registers a new account from a phone number, an SMS code and a password. The flow runs in a
 * fixed order: register, fetch the user's own info, then fetch IM info, with each success starting
 * the next request. The page closes when the IM step ends, whether it succeeds or fails. Getting a
 * code starts a two-minute countdown on the button. A WeChat login path is also handled here: it
 * checks the unionid, then opens the main screen or the bind page.
 */
package com.brinomex.mall.register;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.im.IMInfo;
import com.brinomex.mall.im.SelfIMInfoPresenter;
import com.brinomex.mall.login.IUserInfoView;
import com.brinomex.mall.login.UserSelfInfoPresenter;
import com.brinomex.mall.main.MainUI;
import com.brinomex.mall.sms.ISmsCodeView;
import com.brinomex.mall.sms.RegisterSmsPresenter;
import com.brinomex.mall.sms.SmsCode;
import com.brinomex.mall.third.ThirdBindActivity;
import com.brinomex.mall.third.WxCheckPresenter;
import com.brinomex.mall.third.WxCheckView;
import com.brinomex.mall.utils.ShareSDKUtils;
import com.brinomex.mall.utils.TimeCount;
import com.brinomex.mall.view.ClearEditText;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

import tencent.im.sdk.TIMHelper;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterPresenter.IRegisterView,
        ISmsCodeView, ShareSDKUtils.ThirdPartyLoginListener, WxCheckView,
        IUserInfoView, SelfIMInfoPresenter.IMView {
    @ViewInject(R.id.view)
    private View mView;
    @ViewInject(R.id.et_register_username)
    private ClearEditText mEtName;
    @ViewInject(R.id.et_register_code)
    private ClearEditText mEtCode;
    @ViewInject(R.id.et_register_pass)
    private ClearEditText mEtPass;
    @ViewInject(R.id.tv_register_get_code)
    private TextView mTvGetCode;
    @ViewInject(R.id.tv_register_register)
    private TextView mTvRegister;
    @ViewInject(R.id.cb_register_agreement)
    private CheckBox mCbAgreement;
    @ViewInject(R.id.tv_register_agreement)
    private TextView mTvAgreement;
    /**
     * Sends the login broadcast after the user info arrives and the IM broadcast after the IM info
     * arrives.
     */
    private BroadcastCenter center;
    /**
     * Set in thirdPartyLoginResult and read in onWxNoExistence, where it is handed to the bind
     * page.
     */
    private String unionid;
    /**
     * Stored by doRegister so that openNewWindow can cache it once the server accepts the
     * registration.
     */
    private String username;
    private String mPassword;

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("注册");
        hideCartIcon();
        mView.setVisibility(View.VISIBLE);
        center = new BroadcastCenter(RegisterActivity.this);
        mTvAgreement.setText(Html.fromHtml("<u><font color='#06c661'>《示例商城用户协议》</font></u>"));
        mTvAgreement.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
    }

    @Override
    public int onLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_agreement:
                UIUtils.openActivity(this, RegisterAgreementActivity.class);
                break;
            case R.id.tv_register_get_code:
                getSms();
                break;
            case R.id.tv_register_register:
                doRegister();
                break;
            case R.id.head_left:
                onBaseClosePage();
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSms() {
        ShowInfo("发送中");
        String smsPhone = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(smsPhone)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else {
            SmsCode code = new SmsCode();
            code.setPhone(smsPhone);
            // Only the trimmed phone goes to the SMS presenter, and its reply arrives in
            // onSmsCode.
            new RegisterSmsPresenter(this).GET(getClass(), smsPhone, false);
        }
    }

    /**
     * 注册
     */
    private void doRegister() {
        //手机号码
        username = mEtName.getText().toString().trim();
        // The password is trimmed like the other fields, so spaces typed at either end are not
        // part of it.
        mPassword = mEtPass.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();

        // Phone, code, then password are checked, and only the first empty field is reported.
        if (TextUtils.isEmpty(username)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (TextUtils.isEmpty(code)) {
            ShowInfo(R.string.des_please_enter_smscode);
        } else if (TextUtils.isEmpty(mPassword)) {
            ShowInfo(R.string.des_please_enter_password);
        } else {
            // Loading stays up across the register, user info and IM info requests. It is hidden
            // in showResult, onUserInfoErr, onIMInfo or onIMInfoFail.
            showLoading();
            User vo = new User();
            vo.setUserName(username);
            vo.setSmsCode(code);
            vo.setPassword(mPassword);
            new RegisterPresenter(this).POST(getClass(), vo, false);
        }
    }

    @Override
    public void showResult(String info) {
        hideLoading();
        ShowInfo(info);
    }

    @Override
    public void openNewWindow(String token) {
        // The string the server returned for the registration is used as a token to fetch the new
        // user's own info. No separate login request is made.
        UserCache.setUsername(username);
        new UserSelfInfoPresenter(this).GET(getClass(), token, false);
    }

    @Override
    public void onSmsCode(boolean result, String msg) {
        if (!result) {
            ShowInfo(msg);
        } else {
            //请求成功，启动倒计时
            new TimeCount(60 * 2 * 1000L, 1000L, mTvGetCode).start();
        }
    }

    @Override
    public void onUserInfo(User user) {
        // The user is marked as logged in, the caller is handed the RefreshUserInfo result, and
        // the login broadcast goes out, all before the IM request starts.
        UserCache.setLoginState(true);
        setResult(Constants.ReturnCode.RefreshUserInfo);
        center.refreshLoginSuccess();
        // TIMHelper's static IM_LOGIN_TIME is set back to 0 before the IM info request is sent.
        TIMHelper.IM_LOGIN_TIME = 0;
        new SelfIMInfoPresenter(this).GET(getClass(), null, false);
    }

    @Override
    public void onUserInfoErr(String msg) {
        hideLoading();
        // msg may be null. Trimming it first means a message made only of spaces also falls back
        // to the default prompt.
        if (msg != null) {
            msg = msg.trim();
        }
        ShowInfo(TextUtils.isEmpty(msg) ?
                ResUtils.string(R.string.prompt_get_user_info_fail) : msg);
    }

    @Override
    public void onIMInfo(IMInfo im) {
        hideLoading();
        center.refreshIM(true);
        finish();
    }

    @Override
    public void onIMInfoFail(String msg) {
        // A failed IM fetch still closes the page as success does, only without the IM broadcast,
        // so the account stays registered and logged in.
        hideLoading();
        finish();
    }

    @Override
    public void thirdPartyLoginResult(Platform platform, HashMap<String, Object> res) {
        // Only results from the WeChat platform are handled, and results from any other platform
        // are ignored.
        if (Wechat.NAME.equals(platform.getName())) {
            unionid = (String) res.get("unionid");
            new WxCheckPresenter(this).GET(getClass(), unionid, false);
        }
    }

    @Override
    public void onWxExistence() {
        hideLoading();
        // The WeChat account is already linked, so the user is marked as logged in and sent
        // straight to the main screen.
        UserCache.setLoginState(true);
        UIUtils.openActivity(this, MainUI.class);
        finish();
    }

    @Override
    public void onWxNoExistence() {
        hideLoading();
        // The account is not linked yet, so the unionid goes to ThirdBindActivity under the
        // bind_key extra.
        UIUtils.openActivity(this, ThirdBindActivity.class,
                "bind_key", unionid);
        finish();
    }

    @Override
    public void thirdPartyLoginFail() {
        hideLoading();
    }
}
