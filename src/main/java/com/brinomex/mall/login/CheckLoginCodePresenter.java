package com.brinomex.mall.login;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.User;

/**
 * Sends a login-by-code request to "user/codeLogin" through OkSimpleModel and hands the outcome to
 * an IRegisterView. The response is read as a plain String and passed unchanged to openNewWindow.
 * A failure message goes to showResult, and list results are ignored.
 */
public class CheckLoginCodePresenter extends OkBasePresenter<User,String> {
    private IRegisterView registerView;
    public CheckLoginCodePresenter(IRegisterView registerView) {
        super(registerView);
        this.registerView = registerView;
    }

    @Override
    public OkBaseModel<User, String> bindModel() {
        // The model gets this presenter as its callback target, so its results arrive in
        // onOkSuccess, onOkList and onOkFailed below.
        return new OkSimpleModel<>("user/codeLogin",this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        registerView.openNewWindow(responseVo);
    }

    @Override
    public void onOkList(String listData) {

    }

    @Override
    public void onOkFailed(String msg) {
        registerView.showResult(msg);
    }
    public interface IRegisterView extends OkBaseView{
        void openNewWindow(String responseVo);
        void showResult(String msg);
    }
}
