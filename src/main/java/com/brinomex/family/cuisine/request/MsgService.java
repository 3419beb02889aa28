/*
 * Carries one service request between a buyer and a service user; both request presenters send it
 * as their body.
 */
package com.brinomex.family.cuisine.request;

import com.brinomex.family.cuisine.service.FamilyService;

/**
 * 服务请求：请求厨师服务或申请为需求服务时提交，也是 WebSocket 消息 msg 的内容。
 */
public class MsgService {

    /**
     * serviceId can be set but not read here, while chefService can be read but not set, so the
     * setters in this class never fill the full service.
     */
    private Long serviceId; //服务id
    /**
     * Boxed, so it stays null until set.
     */
    private Integer status; //请求状态 MsgState
    private Long buyerId; //购买者id
    private Long serviceUserId; //服务者id
    private FamilyService chefService; //所请求的服务

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public Long getServiceUserId() {
        return serviceUserId;
    }

    public void setServiceUserId(Long serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public FamilyService getChefService() {
        return chefService;
    }
}
