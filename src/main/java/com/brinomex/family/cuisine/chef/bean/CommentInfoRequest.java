/*
 * Query body for CommentInfoPresenter; it is write-only.
 */
package com.brinomex.family.cuisine.chef.bean;

/**
 * 查询一道菜的评价：订单号、服务id和菜品id。
 */
public class CommentInfoRequest {

    private Long orderNumber; //订单号
    private Long serviceId; //服务id
    /**
     * Holds the dish id, which CommentDetailRequest sends as servicemenuId.
     */
    private Long id; //菜品id

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
