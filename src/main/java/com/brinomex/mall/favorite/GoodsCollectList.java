package com.brinomex.mall.favorite;

/**
 * 足迹（浏览过的商品）中的一条
 */
public class GoodsCollectList {

    private Long goodsId; //商品ID

    public Long getGoodsId() {
        return goodsId;
    }
}
