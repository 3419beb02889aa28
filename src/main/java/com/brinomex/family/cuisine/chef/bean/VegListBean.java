/*
 * Extends the dish holder with the time the dish was added, and declares its own serialVersionUID
 * as a Serializable subclass.
 */
package com.brinomex.family.cuisine.chef.bean;

import com.brinomex.family.cuisine.ServiceCuisine;

/**
 * 订单中的一道菜（servicecomment/menulist），即服务菜品加上添加时间。
 */
public class VegListBean extends ServiceCuisine {

    private static final long serialVersionUID = 1L;

    private String addTime; //添加时间

    public String getAddTime() {
        return addTime;
    }
}
