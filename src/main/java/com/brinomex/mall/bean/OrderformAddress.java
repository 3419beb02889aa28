/*
 * Serializable copy of a delivery address, stored as four strings with plain getters and setters.
 * areaInfo is a single text field, not an Area and not an id. Nothing is validated, and an unset
 * field reads as null.
 */
package com.brinomex.mall.bean;

import java.io.Serializable;

/**
 * 订单的收货地址（下单时的快照）
 */
public class OrderformAddress implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;        //收货人
    private String phone;           //联系电话
    private String areaInfo;        //省市区
    private String address;         //详细地址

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
}
