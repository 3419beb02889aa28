/*
 * Callbacks through which UserSelfInfoPresenter reports the current user or an error message.
 */
package com.brinomex.mall.login;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.User;

/**
 * 当前用户信息的回调
 */
public interface IUserInfoView extends OkBaseView {

    /**
     * 用户信息已存入 UserCache
     */
    void onUserInfo(User user);

    void onUserInfoErr(String msg);
}
