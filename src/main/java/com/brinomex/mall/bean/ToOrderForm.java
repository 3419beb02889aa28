/*
 * A single Serializable form shared by several order requests. Each caller sets only the fields
 * its request needs, and the rest stay null. Only the cart items' ids are needed, so the other
 * fields of the goodsCarts entries can be left empty.
 */
package com.brinomex.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下单（及计算订单价格、查询可用优惠券）提交的表单
 */
public class ToOrderForm implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GoodsCart> goodsCarts;     //要下单的购物车项（只带ID）
    /**
     * Null and empty lists are sent exactly as given; nothing here turns one into the other.
     */
    private List<Long> userCouponIds;       //所选优惠券ID
    private Long userAddressId;             //收货地址ID
    private Integer channel;                //下单渠道，3：安卓
    private String uuid;                    //防重复提交
    private String remark;                  //备注
    /**
     * Kept as a plain string; nothing here parses or checks the date or the time range.
     */
    private String deliveryTime;            //送达时间，如 "2025-06-09 16:00-18:00"

    public List<GoodsCart> getGoodsCarts() {
        return goodsCarts;
    }

    public void setGoodsCarts(List<GoodsCart> goodsCarts) {
        this.goodsCarts = goodsCarts;
    }

    public List<Long> getUserCouponIds() {
        return userCouponIds;
    }

    public void setUserCouponIds(List<Long> userCouponIds) {
        this.userCouponIds = userCouponIds;
    }

    public Long getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(Long userAddressId) {
        this.userAddressId = userAddressId;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
}
