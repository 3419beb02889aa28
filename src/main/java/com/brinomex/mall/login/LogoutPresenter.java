/*
 * Calls "user/logout" and reports both outcomes through the generic IOkBaseView.onResult, tagged
 * with this class's simple name, "LogoutPresenter". A view that runs other presenters through
 * onResult tells them apart by that tag, so renaming the class changes the tag.
 */
package com.brinomex.mall.login;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 退出登录：服务器作废当前 token；结果以本类的类名为 tag 交给 onResult
 */
public class LogoutPresenter extends OkBasePresenter<String, String> {

    private IOkBaseView iOkBaseView;

    public LogoutPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("user/logout", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // On success the response body is passed as the message.
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
