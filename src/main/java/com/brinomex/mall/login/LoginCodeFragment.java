/*
 * Lets the user sign in with a phone number and an SMS code, reusing the registration layout and
 * relabelling its button and checkbox for login. The get-code tap asks LoginSmsPresenter for a
 * code, and its reply in onSmsCode starts a 120-second countdown on that button. The main button
 * checks both fields and sends them through CheckLoginCodePresenter. A successful reply caches the
 * phone number and notifies the static ILoginSuccessView that newInstance stored.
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
import com.brinomex.mall.bean.User;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.register.RegisterAgreementActivity;
import com.brinomex.mall.register.RegisterPresenter;
import com.brinomex.mall.sms.ISmsCodeView;
import com.brinomex.mall.sms.LoginSmsPresenter;
import com.brinomex.mall.sms.SmsCode;
import com.brinomex.mall.utils.TimeCount;
import com.brinomex.mall.view.ClearEditText;

import org.xutils.view.annotation.ViewInject;

public class LoginCodeFragment extends BaseFragment implements
        View.OnClickListener, RegisterPresenter.IRegisterView, ISmsCodeView, CheckLoginCodePresenter.IRegisterView {

    @ViewInject(R.id.et_register_username)
    private ClearEditText mEtName;
    @ViewInject(R.id.et_register_pass)
    private ClearEditText mEtPass;
    @ViewInject(R.id.et_register_code)
    private ClearEditText mEtCode;
    @ViewInject(R.id.tv_register_register)
    private TextView mTvRegister;
    @ViewInject(R.id.tv_register_get_code)
    private TextView mTvGetCode;
    @ViewInject(R.id.cb_register_agreement)
    private CheckBox mCbAgreement;
    @ViewInject(R.id.tv_register_agreement)
    private TextView mTvAgreement;

    /**
     * Static, so every instance shares it: each newInstance call replaces it, and the last
     * listener given wins. It stays null if newInstance was never used, and then openNewWindow
     * shows the failure message instead.
     */
    private static ILoginSuccessView mILoginSuccessView;

    /**
     * The listener goes into the static field rather than the fragment arguments, so it must be
     * supplied here before the fragment is shown.
     */
    public static LoginCodeFragment newInstance(ILoginSuccessView iLoginSuccessView) {
        LoginCodeFragment instance = new LoginCodeFragment();
        mILoginSuccessView = iLoginSuccessView;
        return instance;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // Html.fromHtml turns the markup into underlined green text, so the agreement label reads
        // as a link.
        mTvAgreement.setText(Html.fromHtml("<u><font color='#06c661'>《拥鲜园用户协议》</font></u>"));
        mTvAgreement.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        // Prefills the phone number cached by the last successful login and moves focus past the
        // name field to the next input.
        String name = UserCache.getUsername();
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            mEtPass.requestFocus();
        }

        // The layout is the registration screen, so the button and checkbox texts are replaced
        // with their login wording here.
        mTvRegister.setText("登录");
        mCbAgreement.setText("登录即代表您已同意");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_agreement:
                // 打开拥鲜园用户协议页面
                UIUtils.openActivity(this, RegisterAgreementActivity.class);
                break;
            case R.id.tv_register_get_code:
                // 获取验证码
                getSms();
                break;
            case R.id.tv_register_register:
                // 校验验证码是否正确
                checkCode();
                break;
        }
    }

    /**
     * 获取短信
     */
    private void getSms() {
        ShowInfo("发送中");
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else {
            SmsCode parem = new SmsCode();
            parem.setPhone(name);
            // The request carries only the trimmed phone number, and the outcome is delivered to
            // onSmsCode.
            new LoginSmsPresenter(this).GET(getClass(), name, false);
        }
    }

    /**
     * 检查验证码是否合理
     */
    private void checkCode() {
        String name = mEtName.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // Fields are checked in order, phone first and then code, so only the first missing one is
        // reported.
        if (TextUtils.isEmpty(name)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (TextUtils.isEmpty(code)) {
            ShowInfo(R.string.des_please_enter_smscode);
        } else {
            // The spinner shown here is hidden in showResult.
            showLoading();
            User param = new User();
            param.setUserName(name);
            param.setSmsCode(code);
            // Code login posts the name and SMS code. The reply
            // arrives in showResult or openNewWindow.
            new CheckLoginCodePresenter(this).POST(getClass(), param, false);
        }
    }

    @Override
    public void showResult(String result) {
        hideLoading();
        ShowInfo(result);
    }

    @Override
    public void openNewWindow(String tk) {
        // Caches the field's text as it is when the reply arrives, not the value that was
        // submitted.
        UserCache.setUsername(mEtName.getText().toString().trim());
        if (mILoginSuccessView != null) {
            mILoginSuccessView.loginSuccessView();
        } else {
            ShowInfo("登录失败!");
        }
    }

    @Override
    public void onSmsCode(boolean result, String msg) {
        // A failed send only shows the message. A success starts the countdown: 120000 ms at 1000
        // ms steps gives 120 one-second ticks on mTvGetCode.
        if (!result) {
            ShowInfo(msg);
        } else {
            // 倒计时：第一个参数是总时长，第二个为间隔时长，第三个是倒计时目的控件
            new TimeCount(120000L, 1000L, mTvGetCode).start();
        }
    }
}
