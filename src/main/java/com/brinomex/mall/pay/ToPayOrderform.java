/*
 * Write-only request body for PayPresenter, with setters and no getters. The order numbers are a
 * list, so several can go in one request.
 */
package com.brinomex.mall.pay;

import java.util.List;

/**
 * 支付请求：订单号、支付方式（alipay / wxpay / unionpay）与渠道
 */
public class ToPayOrderform {

    private List<Long> orderNumbers; //订单号
    private String payType; //支付方式
    private Integer channel; //渠道

    public void setOrderNumbers(List<Long> orderNumbers) {
        this.orderNumbers = orderNumbers;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }
}
