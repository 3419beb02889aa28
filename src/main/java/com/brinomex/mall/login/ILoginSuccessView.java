package com.brinomex.mall.login;

/**
 * 登录成功
 */
public interface ILoginSuccessView {
    /**
     * Success callback; LoginActivity answers it by requesting the user's own profile.
     */
    void loginSuccessView();
}
