/*
 * Sends a User holding only the changed field to Constants.API.UPDATE_USER_INFO and reads the
 * reply as plain text. Both outcomes go to the shared IOkBaseView.onResult with the same tag, and
 * the boolean tells success from failure, so one screen can route the results of several
 * presenters by tag.
 */
package com.brinomex.mall.user;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.Constants;
import com.brinomex.mall.bean.User;

/**
 * 修改个人信息：只提交要改的字段（昵称或头像），结果以本类的类名为 tag 交给 onResult
 */
public class UpdateUserInfoPresenter extends OkBasePresenter<User, String> {

    private IOkBaseView iOkBaseView;

    public UpdateUserInfoPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<User, String> bindModel() {
        return new OkSimpleModel<>(Constants.API.UPDATE_USER_INFO, this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // On success the server's reply text is itself the message; the tag is
        // "UpdateUserInfoPresenter".
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
