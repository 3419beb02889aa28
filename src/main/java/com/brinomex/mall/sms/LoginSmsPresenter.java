/*
 * Requests a login SMS code from the smscode/send/login endpoint and reports the outcome to
 * ISmsCodeView.onSmsCode as a success flag plus a message.
 */
package com.brinomex.mall.sms;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * @description：登陆获取短信验证码
 */
public class LoginSmsPresenter extends OkBasePresenter<String, String> {
    private ISmsCodeView iSmsCodeView;

    public LoginSmsPresenter(ISmsCodeView iSmsCodeView) {
        super(iSmsCodeView);
        this.iSmsCodeView = iSmsCodeView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("smscode/send/login", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The response body is not read, so any success becomes true with an empty message.
        iSmsCodeView.onSmsCode(true, "");
    }

    @Override
    public void onOkList(String listData) {
    }

    @Override
    public void onOkFailed(String msg) {
        // On failure, the model's message is passed on unchanged together with false.
        iSmsCodeView.onSmsCode(false, msg);
    }
}
