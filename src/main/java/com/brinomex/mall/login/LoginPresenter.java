/*
 * Sends a LoginVo to "user/login" and parses the reply as a plain String. Success carries no data
 * to the view, because onLoginSuccess takes no arguments, so the body is dropped here; failure
 * forwards the message.
 */
package com.brinomex.mall.login;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.LoginVo;

/**
 * 密码登录：提交手机号与密码，成功后服务器发放的 token 由网络层保存
 */
public class LoginPresenter extends OkBasePresenter<LoginVo, String> {

    private ILoginView iLoginView;

    public LoginPresenter(ILoginView iLoginView) {
        super(iLoginView);
        this.iLoginView = iLoginView;
    }

    @Override
    public OkBaseModel<LoginVo, String> bindModel() {
        return new OkSimpleModel<>("user/login", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The response string is not forwarded, so the view learns only that login succeeded.
        iLoginView.onLoginSuccess();
    }

    @Override
    public void onOkFailed(String msg) {
        iLoginView.onLoginFail(msg);
    }

    public interface ILoginView extends OkBaseView {
        void onLoginSuccess();

        void onLoginFail(String info);
    }
}
