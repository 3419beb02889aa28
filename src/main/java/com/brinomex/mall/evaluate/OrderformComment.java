package com.brinomex.mall.evaluate;

/**
 * 提交评价的请求：商品评价带订单号、商品ID和内容，店铺（服务）评价带订单号和内容
 */
public class OrderformComment {

    private Long orderNumber; //订单号
    private Long goodsId; //商品ID
    private String context; //评价内容

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
