/*
 * Request body for the permission delete call. MyBlePermissionActivity fills houseId from the
 * address's userHouseId, licenseeId from the tapped row's id and certigierId from the address's
 * userId.
 */
package com.brinomex.mall.ble;

public class DeleteBlePermissionRequest {

    private Long certigierId;
    private Long houseId;
    private Long licenseeId;

    public Long getCertigierId() {
        return certigierId;
    }

    public void setCertigierId(Long certigierId) {
        this.certigierId = certigierId;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public Long getLicenseeId() {
        return licenseeId;
    }

    public void setLicenseeId(Long licenseeId) {
        this.licenseeId = licenseeId;
    }
}
