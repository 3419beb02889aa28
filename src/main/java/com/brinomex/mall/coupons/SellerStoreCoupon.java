/*
 * Coupon row used both as list data and, with only couponId and couponType set, as the request
 * body that TakeCouponPresenter posts. The check flag is selection state kept on the row itself.
 */
package com.brinomex.mall.coupons;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 优惠券；领取时也作请求体，只带 couponId 与 couponType
 */
public class SellerStoreCoupon implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Has a setter but no getter, so it is written only for outgoing requests, while id can only
     * be read.
     */
    private Long couponId; //领取的优惠券ID
    private Integer couponType; //优惠券类型
    private BigDecimal price; //优惠金额
    private BigDecimal requirePrice; //满多少可用
    private String content; //说明
    /**
     * Both validity times are kept as plain strings; nothing here parses or compares them.
     */
    private String validTimeStart; //有效期开始 yyyy-MM-dd HH:mm:ss
    private String validTimeEnd; //有效期结束
    private boolean check; //选择列表中是否勾选

    public Long getId() {
        return id;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getRequirePrice() {
        return requirePrice;
    }

    public String getContent() {
        return content;
    }

    public String getValidTimeStart() {
        return validTimeStart;
    }

    public String getValidTimeEnd() {
        return validTimeEnd;
    }

    /**
     * A primitive boolean, so a new or freshly parsed row starts unticked until setCheck changes
     * it.
     */
    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
