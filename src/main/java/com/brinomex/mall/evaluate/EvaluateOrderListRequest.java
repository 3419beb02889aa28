/*
 * Paging request narrowed to one order; the order number is write-only and is set before posting
 * to BeEvaluatePresenter.
 */
package com.brinomex.mall.evaluate;

import com.brinomex.mall.bean.page.request.PageRequest;

/**
 * 待评价商品分页请求：某一订单中的商品
 */
public class EvaluateOrderListRequest extends PageRequest {

    private Long orderNumber; //订单号

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }
}
