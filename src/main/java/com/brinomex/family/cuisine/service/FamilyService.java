/*
 * Holds one home-cook service or requirement, which can be sent to or decoded from the server and
 * passed between screens as a Serializable value. Setters exist for the fields a caller fills
 * before release. id, userId and typeName have only getters, so nothing in this class sets them
 * and they get values only when an instance is deserialized or filled by reflection.
 * ReleaseUtils.getReleaseService creates one with the dish copy and the total fee, and the caller
 * fills the rest.
 */
package com.brinomex.family.cuisine.service;

import com.brinomex.family.cuisine.ServiceCuisine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 家厨服务：厨师发布的服务或用户发布的需求。Serializable so it travels as the "family_service"
 * extra and inside FamilyOrder.
 */
public class FamilyService implements Serializable {

    /**
     * Kept fixed so serialized instances stay loadable as fields change; changing it makes earlier
     * serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId; //发布者id
    private String name; //服务名称
    private String description; //备注
    private Integer serviceType; //服务方式 ServiceMethod.id
    private String typeName; //服务方式名称
    private String serviceStartTime; //服务开始时间
    private String serviceEndTime; //服务结束时间，"0000-00-00 HH:mm:ss" 表示每天
    /**
     * BigDecimal keeps the amount exact; ReleaseUtils stores the grand total here rounded to two
     * places, e.g. 280.00, not just the chef's fee.
     */
    private BigDecimal serviceFee; //服务费用（下单金额）
    private boolean yzc; //是否按月点菜
    private String tools; //厨具，例如 "锅/30元，刀/20元"
    private String latitude; //纬度
    private String longitude; //经度
    private String address; //服务地址
    /**
     * Goes into the serialized form with the rest of the object, so its elements travel with the
     * service when it is passed between screens.
     */
    private List<ServiceCuisine> serviceMenus; //菜品

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public boolean getYzc() {
        return yzc;
    }

    public void setYzc(boolean yzc) {
        this.yzc = yzc;
    }

    public void setTools(String tools) {
        this.tools = tools;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ServiceCuisine> getServiceMenus() {
        return serviceMenus;
    }

    public void setServiceMenus(List<ServiceCuisine> serviceMenus) {
        this.serviceMenus = serviceMenus;
    }
}
