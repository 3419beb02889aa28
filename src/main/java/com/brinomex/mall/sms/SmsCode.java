/*
 * Request body with a single phone field, set by the caller before sending.
 */
package com.brinomex.mall.sms;

/**
 * 短信验证码请求
 */
public class SmsCode {

    private String phone; //手机号

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
