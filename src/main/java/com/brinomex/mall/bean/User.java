/*
 * Bean shared by the user-info reply and several account requests, where each request fills only
 * its own fields. The level and enabled-flag getters return primitives with defaults, so those two
 * values never come back as null, while the setters can still store null.
 */
package com.brinomex.mall.bean;

/**
 * 用户：用户信息应答，也用作注册、验证码登录、找回密码的请求
 */
public class User {

    private Long id;
    private String userName;        //手机号
    private String password;        //密码
    private String smsCode;         //短信验证码
    private String nickName;        //昵称
    private String headPhoto;       //头像
    private String sex;             //性别
    private Integer level;          //用户等级
    private Boolean isEnbale;       //账号是否可用

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Null maps to 0, the level UserCache also reads when none is stored.
     */
    public int getLevel() {
        // The value is unboxed only after the null check, so a missing level never throws.
        return level == null ? 0 : level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * Null reads as true, the state UserCache also reads when none is stored.
     */
    public boolean getIsEnbale() {
        // Example: null and true both give true; only an explicit false gives false.
        return isEnbale == null || isEnbale;
    }

    public void setIsEnbale(Boolean isEnbale) {
        this.isEnbale = isEnbale;
    }
}
