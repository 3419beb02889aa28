/*
 * Plain bean with getters and setters only. The first two fields are what a query sets, and the
 * other fields come back with each advert.
 */
package com.brinomex.mall.bean;

/**
 * 广告（轮播图）：请求时按广告类型和设备类型查询，应答带图片地址和点击的链接
 */
public class AppAdvertManagement {

    private Integer advertType;     //广告类型，1：首页轮播
    private Integer deviceType;     //设备类型，1：安卓
    private String photoUrl;        //广告图片
    private Integer linkType;       //链接类型（ADType）
    /**
     * Whether this holds a goods id or a store id depends on linkType.
     */
    private Long relationId;        //链接对象ID：商品ID或店铺ID

    public Integer getAdvertType() {
        return advertType;
    }

    public void setAdvertType(Integer advertType) {
        this.advertType = advertType;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }
}
