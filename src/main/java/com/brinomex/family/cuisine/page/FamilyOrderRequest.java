/*
 * Paging request for FamilyOrderListPresenter; the three filters are boxed, so any filter left
 * unset stays null.
 */
package com.brinomex.family.cuisine.page;

import com.brinomex.mall.bean.page.request.PageRequest;

/**
 * 家厨订单分页请求：按订单状态，并按购买者或服务者筛选。
 */
public class FamilyOrderRequest extends PageRequest {

    private Integer status; //订单状态 FamilyOrderState
    private Long buyerId; //购买者id
    /**
     * The buyer and service-user filters are set separately, and neither setter clears the other.
     */
    private Long serviceUserId; //服务者id

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public void setServiceUserId(Long serviceUserId) {
        this.serviceUserId = serviceUserId;
    }
}
