/*
 * Request body for saving a BLE lock log record, with plain getters and setters for each field.
 * Every field uses a boxed or reference type, so a field that is never set stays null and is told
 * apart from a zero value. The lock and add times are stored as strings whose format is set by the
 * caller.
 */
package com.brinomex.mall.ble;

public class UpLoadBleOpenLogRequest {

    private Long id;
    private Integer lockState;
    private String lockTime;
    private String deviceId;
    private String cardId;
    private String addTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLockState() {
        return lockState;
    }

    public void setLockState(Integer lockState) {
        this.lockState = lockState;
    }

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }


    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
