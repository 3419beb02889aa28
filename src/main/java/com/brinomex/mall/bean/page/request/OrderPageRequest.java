/*
 * Order page request that can ask for several order states at once as a list, plus a group key for
 * orders shared within a user group.
 */
package com.brinomex.mall.bean.page.request;

import java.util.List;

/**
 * 订单分页请求：status为要查询的订单状态，userGroup为共享订单的群组
 */
public class OrderPageRequest extends PageRequest {

    /**
     * Null until set; the setter stores the given list itself, not a copy.
     */
    private List<Integer> status;   //订单状态
    private String userGroup;       //群组标识

    public List<Integer> getStatus() {
        return status;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }
}
