/*
 * Read-only BigDecimal quote with no setters; each getter returns null if its field was never
 * filled, so callers must check before doing arithmetic.
 */
package com.brinomex.mall.order;

import java.math.BigDecimal;

/**
 * 下单前计算的价格
 */
public class FillOrderPrice {

    private BigDecimal payPrice; //实际支付价格
    private BigDecimal shipPrice; //运费
    private BigDecimal discountedPrice; //总优惠金额

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public BigDecimal getShipPrice() {
        return shipPrice;
    }

    public BigDecimal getDiscountedPrice() {
        return discountedPrice;
    }
}
