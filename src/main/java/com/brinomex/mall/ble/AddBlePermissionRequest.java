/*
 * Request body for a house-access grant: the target house ID and the phone number to receive
 * access, filled in by AddBlePermissionActivity before posting.
 */
package com.brinomex.mall.ble;

public class AddBlePermissionRequest {
    /**
     * 房屋ID
     */
    private Long houseId;
    /**
     * 电话号码
     */
    private String phoneNumber;

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
