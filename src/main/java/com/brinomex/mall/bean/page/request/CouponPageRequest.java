/*
 * Coupon page request with two boxed Boolean filters, so each can be true, false or null, three
 * states a primitive could not hold.
 */
package com.brinomex.mall.bean.page.request;

/**
 * 优惠券分页请求，past/use未设置时不过滤
 */
public class CouponPageRequest extends PageRequest {

    private Boolean past;       //是否过期
    private Boolean use;        //是否已使用

    public Boolean getPast() {
        return past;
    }

    public void setPast(Boolean past) {
        this.past = past;
    }

    public Boolean getUse() {
        return use;
    }

    public void setUse(Boolean use) {
        this.use = use;
    }
}
