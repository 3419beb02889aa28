/*
 * Body of a dish review sent by CommentDetailPresenter. It is write-only, and the order number,
 * service id and dish id together pick the dish being reviewed.
 */
package com.brinomex.family.cuisine.chef.bean;

import java.util.List;

/**
 * 提交一道菜的评价：四项评分（1-5）、评论、图片和视频。
 */
public class CommentDetailRequest {

    private String comment; //评论
    /**
     * The four scores are boxed Integer, so any score never set stays null rather than 0; nothing
     * here checks the 1 to 5 range.
     */
    private Integer health; //卫生情况
    private Integer service; //服务态度
    private Integer taste; //味道喜爱
    private Integer punctuality; //上门速度
    private Long serviceId; //服务id
    private Long servicemenuId; //菜品id
    private String videoId; //视频id，没有视频时为 null
    private Long orderNumber; //订单号
    /**
     * The list of image addresses is stored as the reference passed in.
     */
    private List<String> accessoryUrl; //图片地址

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHealth(Integer health) {
        this.health = health;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public void setTaste(Integer taste) {
        this.taste = taste;
    }

    public void setPunctuality(Integer punctuality) {
        this.punctuality = punctuality;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setServicemenuId(Long servicemenuId) {
        this.servicemenuId = servicemenuId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setAccessoryUrl(List<String> accessoryUrl) {
        this.accessoryUrl = accessoryUrl;
    }
}
