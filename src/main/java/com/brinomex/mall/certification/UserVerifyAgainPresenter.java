/*
 * Posts a UserVerify to "userverify/userUpdate" and reports through onResult with the tag
 * "UserVerifyAgainPresenter". It differs from UserVerifyPresenter only in its path and tag.
 */
package com.brinomex.mall.certification;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 认证失败后重新提交实名认证，结果交给 onResult
 */
public class UserVerifyAgainPresenter extends OkBasePresenter<UserVerify, String> {

    private IOkBaseView iOkBaseView;

    public UserVerifyAgainPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<UserVerify, String> bindModel() {
        return new OkSimpleModel<>("userverify/userUpdate", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The tag comes from the class name, so a view handling both submit presenters can tell
        // their answers apart.
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
