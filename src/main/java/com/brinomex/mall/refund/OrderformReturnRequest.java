/*
 * Request body for GetAfterSaleInfoPresenter that names the record to fetch by goods id and order
 * number.
 */
package com.brinomex.mall.refund;

public class OrderformReturnRequest {
    private Long goodsId;
    private Long orderNumber;

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }
}
