package com.brinomex.family.cuisine;

/**
 * 厨师服务标志
 */

public class ServiceIdentify {

    /**
     * 用户 下的单
     */
    public static final int CUSTOMER = 1;

    /**
     * 厨师 上门服务
     */
    public static final int CHEF = 2;
}
