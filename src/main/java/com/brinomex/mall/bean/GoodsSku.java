/*
 * Serializable SKU bean. getSkuPrice never returns null: like GoodsCart.getPrice, it falls back to
 * a new 0.00 so a missing price still displays with two decimals.
 */
package com.brinomex.mall.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品SKU：规格描述与该规格的价格
 */
public class GoodsSku implements Serializable {
    private static final long serialVersionUID = 1L;

    private String skuInfo;         //规格描述，加入购物车时作为goodsSku提交
    private BigDecimal skuPrice;    //规格价格

    public String getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(String skuInfo) {
        this.skuInfo = skuInfo;
    }

    public BigDecimal getSkuPrice() {
        return skuPrice == null ? new BigDecimal("0.00") : skuPrice;
    }

    public void setSkuPrice(BigDecimal skuPrice) {
        this.skuPrice = skuPrice;
    }
}
