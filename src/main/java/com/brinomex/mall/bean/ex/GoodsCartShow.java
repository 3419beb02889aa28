/*
 * Holds one store's group within the cart: the store name, its shipping fee, and the cart lines
 * bought from it.
 */
package com.brinomex.mall.bean.ex;

import com.brinomex.mall.bean.GoodsCart;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车列表按店铺分组：店铺名、店铺运费和该店铺的购物车商品
 */
public class GoodsCartShow {

    private String storeName;               //店铺名称
    private BigDecimal storeShipPrice;      //店铺运费
    private List<GoodsCart> goodsCarts;     //该店铺的购物车商品

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public BigDecimal getStoreShipPrice() {
        // A null fee reads as a new 0.00 on each call, so totals can add it without a null check.
        // Setting null is still allowed and leaves the field null.
        return storeShipPrice == null ? new BigDecimal("0.00") : storeShipPrice;
    }

    public void setStoreShipPrice(BigDecimal storeShipPrice) {
        this.storeShipPrice = storeShipPrice;
    }

    public List<GoodsCart> getGoodsCarts() {
        return goodsCarts;
    }

    public void setGoodsCarts(List<GoodsCart> goodsCarts) {
        this.goodsCarts = goodsCarts;
    }
}
