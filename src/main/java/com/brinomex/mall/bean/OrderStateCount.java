/*
 * Four order counts held as primitive ints, so a count the reply leaves out reads 0 rather than
 * null; BadgeView.setBadgeCount hides the badge at 0.
 */
package com.brinomex.mall.bean;

/**
 * 各状态的订单数量（个人中心角标）
 */
public class OrderStateCount {

    private int orderWaitPay;           //待付款
    private int orderAlreadySend;       //待收货
    private int orderConfirmReceipt;    //已收货（待评价）
    /**
     * Each count is independent; nothing here adds them up or checks that they are non-negative.
     */
    private int orderAlreadyComment;    //已完成

    public int getOrderWaitPay() {
        return orderWaitPay;
    }

    public void setOrderWaitPay(int orderWaitPay) {
        this.orderWaitPay = orderWaitPay;
    }

    public int getOrderAlreadySend() {
        return orderAlreadySend;
    }

    public void setOrderAlreadySend(int orderAlreadySend) {
        this.orderAlreadySend = orderAlreadySend;
    }

    public int getOrderConfirmReceipt() {
        return orderConfirmReceipt;
    }

    public void setOrderConfirmReceipt(int orderConfirmReceipt) {
        this.orderConfirmReceipt = orderConfirmReceipt;
    }

    public int getOrderAlreadyComment() {
        return orderAlreadyComment;
    }

    public void setOrderAlreadyComment(int orderAlreadyComment) {
        this.orderAlreadyComment = orderAlreadyComment;
    }
}
