/*
 * Page request for after-sale orders that adds the after-sale type to the page number and limit.
 */
package com.brinomex.mall.bean.page.request;

/**
 * 售后订单分页请求
 */
public class AfterSalePageRequest extends PageRequest {

    private Integer returnType;     //售后类型

    public Integer getReturnType() {
        return returnType;
    }

    public void setReturnType(Integer returnType) {
        this.returnType = returnType;
    }
}
