/*
 * First step of password recovery: collects a phone number and an SMS code, asks the server to
 * send the code, and passes both values on to the second step. The phone field is prefilled from
 * the cached user name. Taps on the get-code button and the next control are routed through click.
 * The result of the send request comes back later through onSmsCode.
 */
package com.brinomex.mall.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.common.utils.UIUtils;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.sms.ISmsCodeView;
import com.brinomex.mall.sms.PasswordSmsPresenter;
import com.brinomex.mall.utils.TimeCount;
import com.brinomex.mall.view.ClearEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description: 忘记密码 第一步
 */


public class ForgetPasswordStep1Activity extends BaseActivity implements ISmsCodeView {
    @ViewInject(R.id.et_forget_phonenum)
    private ClearEditText mEtPhone;
    @ViewInject(R.id.et_forget_recode)
    private ClearEditText mEtCode;
    @ViewInject(R.id.bt_forget_get_code)
    private Button mBtGetCode;
    @ViewInject(R.id.forget_next)
    private TextView mTvPs;

    /**
     * Written by both getCode (trimmed) and nextStep (untrimmed), so it holds whichever number was
     * read last.
     */
    private String phone;

    @Override
    public int onLayoutId() {
        return R.layout.activity_forget1;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(getStr(R.string.des_find_passwd));
        String username = UserCache.getUsername();
        if (!TextUtils.isEmpty(username))   {
            mEtPhone.setText(username);
            // With the phone already filled in, focus moves to the code field so the user can type
            // the SMS code at once.
            mEtCode.requestFocus();
        }
    }



    @Event(value = {R.id.bt_forget_get_code, R.id.forget_next})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.bt_forget_get_code://获取验证码
                getCode();
                break;

            case R.id.forget_next:
                nextStep();
                break;
        }
    }

    private void nextStep() {
        phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (TextUtils.isEmpty(code)) {
            ShowInfo(R.string.des_please_enter_smscode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("code", code);
            // The code is not checked here; it travels to step two and is sent there with the new
            // password.
            UIUtils.openActivity(this,ForgetPasswordStep2Activity.class, bundle);
            // Finishing this step means going back from step two does not return here.
            finish();
        }
    }

    private void getCode() {
        phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else {
            // The reply arrives later through onSmsCode, which this activity implements as
            // ISmsCodeView.
            new PasswordSmsPresenter(this).GET(getClass(), phone, false);
        }
    }

    @Override
    public void onSmsCode(boolean result, String msg) {
        if (!result) {
            ShowInfo("发送失败");
        } else {
            ShowInfo("发送成功");
            // The get-code button is given to a TimeCount of 120000 ms with a 1000 ms step, that
            // is 120 one-second ticks, and it starts only after a successful send.
            new TimeCount(1000 * 120, 1000, mBtGetCode).start();
        }
    }
}
