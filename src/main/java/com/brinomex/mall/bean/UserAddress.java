/*
 * A user's delivery address, which also stands for the house holding a smart lock. Besides the
 * contact, region and street text it holds the house and user-house ids, the grantor id, two
 * nicknames, and the name and MAC addresses of up to two locks. It is a plain serializable bean
 * with one getter and setter per field and no logic, so every value is only as good as whatever
 * set it.
 */
package com.brinomex.mall.bean;

import java.io.Serializable;

/**
 * 收货地址，也是智能锁所在的房屋（门锁与授权信息）
 */
public class UserAddress implements Serializable {

    /**
     * With an explicit version id, Java serialization compares this number instead of one computed
     * from the class shape, so compatible field changes keep older serialized copies readable.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;              //用户ID
    private String userName;          //收货人
    private String phone;             //联系电话
    private Long areaId;              //区域ID
    private String areaInfo;          //省市区
    private String address;           //详细地址
    private Long houseId;             //房屋ID
    /**
     * Primitive, so it defaults to false and can never be null, unlike the boxed ids around it.
     */
    private boolean isChecked;        //默认地址
    /**
     * Separate from houseId: that one names the house, and this one names the user's link to it.
     */
    private Long userHouseId;         //用户房屋ID
    private Long certigierId;         //授权人ID
    private String userNick;          //业主昵称
    private String nickName;          //被授权人昵称
    private String bName;             //门锁名称
    private String bMac;              //门锁MAC
    private String bMac1;             //第二把门锁MAC

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Long getUserHouseId() {
        return userHouseId;
    }

    public void setUserHouseId(Long userHouseId) {
        this.userHouseId = userHouseId;
    }

    public Long getCertigierId() {
        return certigierId;
    }

    public void setCertigierId(Long certigierId) {
        this.certigierId = certigierId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The accessors for the b-prefixed fields keep a lowercase b after get/set (getbName, getbMac,
     * getbMac1), matching the field names exactly.
     */
    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getbMac() {
        return bMac;
    }

    public void setbMac(String bMac) {
        this.bMac = bMac;
    }

    public String getbMac1() {
        return bMac1;
    }

    public void setbMac1(String bMac1) {
        this.bMac1 = bMac1;
    }
}
