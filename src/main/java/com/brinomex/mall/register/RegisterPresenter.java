/*
 * Posts a User to the user/register endpoint through OkSimpleModel and parses the reply as a plain
 * String. On success that string goes to openNewWindow, where RegisterActivity uses it as a token.
 * On failure the message goes to showResult.
 */
package com.brinomex.mall.register;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.User;

public class RegisterPresenter extends OkBasePresenter<User, String> {

    private IRegisterView registerView;

    public RegisterPresenter(IRegisterView baseIView) {
        super(baseIView);
        this.registerView = baseIView;
    }

    @Override
    public OkBaseModel<User, String> bindModel() {
        return new OkSimpleModel<>("user/register", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    /**
     * Registration never returns a list, so this is left empty.
     */
    @Override
    public void onOkList(String listData) {}

    @Override
    public void onOkSuccess(String responseVo) {
        registerView.openNewWindow(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        registerView.showResult(msg);
    }

    /**
     * These callbacks are what the activity has to provide: showResult gets the failure message,
     * and openNewWindow gets the token on success.
     */
    public interface IRegisterView extends OkBaseView {
        void showResult(String info);

        void openNewWindow(String token);
    }

}
