/*
 * Fetches the current user from "user/info" and saves the parsed User into UserCache, then
 * notifies the view. Failures go to onUserInfoErr.
 */
package com.brinomex.mall.login;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.cache.UserCache;

/**
 * 获取当前用户信息（GET 参数可为刚注册得到的 token），取到后存入 UserCache 再通知界面
 */
public class UserSelfInfoPresenter extends OkBasePresenter<String, User> {

    private IUserInfoView iUserInfoView;

    public UserSelfInfoPresenter(IUserInfoView iUserInfoView) {
        super(iUserInfoView);
        this.iUserInfoView = iUserInfoView;
    }

    @Override
    public OkBaseModel<String, User> bindModel() {
        return new OkSimpleModel<>("user/info", this);
    }

    @Override
    public Class<User> transformationClass() {
        return User.class;
    }

    @Override
    public void onOkSuccess(User responseVo) {
        // Saving comes before the callback, as IUserInfoView.onUserInfo promises, so the cache is
        // current by the time the view is told.
        UserCache.saveUserCache(responseVo);
        iUserInfoView.onUserInfo(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iUserInfoView.onUserInfoErr(msg);
    }
}
