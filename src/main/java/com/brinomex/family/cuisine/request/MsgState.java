package com.brinomex.family.cuisine.request;

/**
 * 服务请求的状态
 */
public class MsgState {

    /**
     * 新建的请求
     */
    public static final int CREATE = 1;
}
