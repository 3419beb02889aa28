/*
 * Page request for the reviews of a single goods item, chosen by goodsId.
 */
package com.brinomex.mall.bean.page.request;

/**
 * 商品评价分页请求
 */
public class EvaluatePageRequest extends PageRequest {

    private Long goodsId;       //商品ID

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }
}
