package com.brinomex.mall.order;

/**
 * Order status codes. They are compared for equality, except that the order detail counts every
 * status from HAVE_SEND_GOODS up as shipped. HAVE_SALED_STATUE and ORDER_CANCEL share 0.
 */
public class OrderStates {

    public static final int NONE = -100;

    public static final int ORDER_ALL = 10000;

    public static final int HAVE_SALED_STATUE = 0;

    public static final int AFTER_SALE_STATUE = 1;

    /**
     * Resolves to -101, one below NONE.
     */
    public static final int SHARE = NONE - 1;

    public static final int WAIT_WEIGH = 5;

    public static final int WAIT_PAY = 10;

    public static final int HAVE_PAY = 20;

    public static final int HAVE_SEND_GOODS = 30;

    public static final int APPLY_REFUND = 25;

    public static final int APPLY_RETURN_GOODS = 35;

    public static final int HAVE_RECEIVE = 40;

    public static final int ORDER_FINISH = 50;

    public static final int HAVE_EVALUATE = 60;

    public static final int SERVICE_STATE = 1000;

    public static final String ORDER_STATE_KEY = "orderKey";

    public static final int ORDER_CANCEL = 0;
}
