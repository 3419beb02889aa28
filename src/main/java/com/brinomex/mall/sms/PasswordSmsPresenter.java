/*
 * Asks the forget endpoint to send a code and ignores the reply body. Success reports true with an
 * empty message, failure reports false with the server's message, both through onSmsCode, so the
 * view tells them apart by the flag. It shares ISmsCodeView with RegisterSmsPresenter, so one view
 * can serve both.
 */
package com.brinomex.mall.sms;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * @description：找回密码（及微信绑定手机号）获取短信验证码，手机号作 GET 参数或 POST 内容
 */
public class PasswordSmsPresenter extends OkBasePresenter<String, String> {
    private ISmsCodeView iSmsCodeView;

    public PasswordSmsPresenter(ISmsCodeView iSmsCodeView) {
        super(iSmsCodeView);
        this.iSmsCodeView = iSmsCodeView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("smscode/send/forget", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        iSmsCodeView.onSmsCode(true, "");
    }

    @Override
    public void onOkFailed(String msg) {
        iSmsCodeView.onSmsCode(false, msg);
    }
}
