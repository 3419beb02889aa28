/*
 * Holds one goods entry from the favourites or browsing-history responses. It has only getters, so
 * its values come solely from the parsed response.
 */
package com.brinomex.mall.favorite;

import java.math.BigDecimal;

/**
 * 收藏或足迹（浏览过的商品）中的一条
 */
public class GoodsCollectList {

    private Long goodsId; //商品ID
    private String goodsName; //商品名
    /**
     * The adapter passes this to GoodsPhotoSplit.getFirstPhoto, so only the first image is
     * displayed.
     */
    private String goodsMainPhoto; //商品主图，逗号分隔
    private BigDecimal salePrice; //销售价格

    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsMainPhoto() {
        return goodsMainPhoto;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }
}
