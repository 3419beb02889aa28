/*
 * Holds one user page visit record: the visiting IP address, the login equipment text and the user
 * id, each with a plain getter and setter and no checks, so any field may be null.
 */
package com.brinomex.mall.main;

public class UserPageView {

    /**
     * 访问IP
     */
    private String ipAddress;

    private String loginEquipment;

    /**
     * 用户id
     */
    private Long userId;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getLoginEquipment() {
        return loginEquipment;
    }

    public void setLoginEquipment(String loginEquipment) {
        this.loginEquipment = loginEquipment;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
