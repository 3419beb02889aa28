/*
 * Request body for a chef application, sent by ChefApplyPresenter; it has setters only, so it is
 * filled field by field and never read back in this code.
 */
package com.brinomex.family.cuisine.chef.bean;

/**
 * 厨师申请：联系电话、服务地点和已上传照片的地址。
 */
public class ChefApplyRequest {

    private Long areaId; //区域id
    private String address; //服务地址
    private String chefPhone; //联系电话
    /**
     * Coordinates are kept as strings, matching the latitude and longitude in Chef.
     */
    private String latitude; //纬度
    private String longitude; //经度
    /**
     * Each photo field is set on its own; nothing here checks that all four are filled before
     * sending.
     */
    private String photoUrl; //个人照片
    private String gradecardUrl; //厨师证照片
    private String idcardTopUrl; //身份证正面
    private String idcardDownUrl; //身份证反面

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChefPhone(String chefPhone) {
        this.chefPhone = chefPhone;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setGradecardUrl(String gradecardUrl) {
        this.gradecardUrl = gradecardUrl;
    }

    public void setIdcardTopUrl(String idcardTopUrl) {
        this.idcardTopUrl = idcardTopUrl;
    }

    public void setIdcardDownUrl(String idcardDownUrl) {
        this.idcardDownUrl = idcardDownUrl;
    }
}
