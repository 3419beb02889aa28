/*
 * Same shape as PasswordSmsPresenter but bound to the registration endpoint: the reply body is
 * ignored, success calls onSmsCode(true, "") and failure calls onSmsCode(false, msg). Because both
 * presenters use ISmsCodeView, a view cannot tell from the callback which one answered.
 */
package com.brinomex.mall.sms;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * @description：注册获取短信验证码，GET 参数为手机号
 */
public class RegisterSmsPresenter extends OkBasePresenter<String, String> {
    private ISmsCodeView iSmsCodeView;

    public RegisterSmsPresenter(ISmsCodeView iSmsCodeView) {
        super(iSmsCodeView);
        this.iSmsCodeView = iSmsCodeView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("smscode/send/reg", this);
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
