/*
 * Integer codes 0 to 3 for kinds of order: normal, group-buy, flash sale and a reserved other
 * kind.
 */
package com.brinomex.mall.main;

/**
 用于订单的类型
 */

public class OrderType {
    public final static int ORDER_TYPE_NORMAL = 0; //普通商品订单
    public final static int ORDER_TYPE_GROUPON = 1;   //团购商品的订单
    public final static int ORDER_TYPE_SECONDKILL = 2;  //秒杀
    public final static int ORDER_TYPE_OTHER = 3;  //其他类型待定
}
