/*
 * Sends a User object to the forgot-password endpoint and reports back through the generic
 * IOkBaseView.onResult. It passes the class's simple name as the tag, the reply or error text, and
 * a success flag. Because the tag is "UpdatePasswordPresenter", a view that handles several
 * presenters through onResult can branch on it.
 */
package com.brinomex.mall.password;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.User;

/**
 * 找回密码：手机号、短信验证码与新密码一起提交，结果交给 onResult
 */
public class UpdatePasswordPresenter extends OkBasePresenter<User, String> {

    private IOkBaseView iOkBaseView;

    public UpdatePasswordPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<User, String> bindModel() {
        return new OkSimpleModel<>("user/forgetPassword", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
