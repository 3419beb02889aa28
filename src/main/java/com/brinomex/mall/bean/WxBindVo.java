/*
 * Request body that links a WeChat account, identified by its unionid, to a phone number confirmed
 * with an SMS code. It has three plain string fields with getters and setters.
 */
package com.brinomex.mall.bean;

/**
 * 微信绑定手机号请求
 */
public class WxBindVo {

    private String userName;        //手机号
    private String smsCode;         //短信验证码
    private String unionid;         //微信unionid

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
