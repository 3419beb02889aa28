/*
 * Links a third-party account, named by the bind key passed in the intent, to a phone number
 * confirmed by SMS code. getCode asks for a code for the typed phone and remembers that number,
 * and onSmsCode starts a 120-second countdown on the get-code button. onConfirm checks the typed
 * phone and code and posts them with the bind key through BindWxPresenter. On success the phone is
 * stored as the logged-in user and the activity finishes with RESULT_OK; on failure the message is
 * shown.
 */
package com.brinomex.mall.third;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.WxBindVo;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.sms.ISmsCodeView;
import com.brinomex.mall.sms.PasswordSmsPresenter;
import com.brinomex.mall.utils.TimeCount;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ThirdBindActivity extends BaseActivity implements ISmsCodeView, BindWxView {

    /**
     * The phone the last code was requested for; it stays null until getCode sends a request, and
     * onConfirm requires the typed phone to match it.
     */
    private String phone;
    private String bindKey;
    @ViewInject(R.id.bindPhone)
    private EditText mBindPhone;
    @ViewInject(R.id.bindCode)
    private EditText mBindCode;
    @ViewInject(R.id.bindGetcode)
    private Button mBtGetCode;

    @Override
    public int onLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("绑定账号");
        bindKey = getIntent().getStringExtra("bind_key");
        // Without a bind key nothing can be bound, so the activity closes right after showing the
        // message.
        if (TextUtils.isEmpty(bindKey)) {
            ShowInfo("绑定信息获取失败");
            finish();
        }
    }

    @Event(R.id.bindGetcode)
    private void getCode(View v) {
        // Saved before the request is sent so onConfirm can compare against it, and it is kept
        // even if sending then fails.
        phone = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else {
            new PasswordSmsPresenter(this).POST(getClass(), phone, false);
        }
    }

    @Override
    public void onSmsCode(boolean result, String msg) {
        if (!result) {
            ShowInfo("发送失败");
        } else {
            // Counts down 1000 * 120 = 120000 ms in 1000 ms steps on the get-code button.
            new TimeCount(1000 * 120, 1000, mBtGetCode).start();
        }
    }


    @Event(R.id.bindConfirm)
    private void onConfirm(View v) {
        String currentPhone = mBindPhone.getText().toString().trim();
        // Unlike the phone, the code is sent as typed, without trimming.
        String code = mBindCode.getText().toString();
        if (TextUtils.isEmpty(currentPhone)) {
            ShowInfo(R.string.des_please_enter_phone);
        } else if (!currentPhone.equals(phone)) {
            ShowInfo("手机号不一致");
        } else if (TextUtils.isEmpty(code)) {
            ShowInfo(R.string.des_please_enter_smscode);
        } else {
            dialogUtils.createLoadingDialog();
            WxBindVo vo = new WxBindVo();
            vo.setUserName(currentPhone);
            vo.setSmsCode(code);
            // The bind key is sent in the unionid field.
            vo.setUnionid(bindKey);
            new BindWxPresenter(this).POST(getClass(), vo, true);
        }
    }

    @Override
    public void onBindSuccess() {
        dialogUtils.dialogDismiss();
        // Marks the user as logged in locally under this phone, and RESULT_OK tells the caller the
        // bind worked.
        UserCache.setUsername(phone);
        UserCache.setLoginState(true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBindFail(String msg) {
        dialogUtils.dialogDismiss();
        // The server's reason is shown and the page stays, with its bind key, for another try.
        ShowInfo(msg);
    }

}
