/*
 * Request body of two strings with plain getters and setters; nothing here validates, trims or
 * encodes the values.
 */
package com.brinomex.mall.bean;

/**
 * 密码登录请求
 */
public class LoginVo {

    private String userName;        //手机号
    private String password;        //密码

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
