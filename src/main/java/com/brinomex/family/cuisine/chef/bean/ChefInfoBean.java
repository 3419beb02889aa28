/*
 * Result of chef/myinfo as parsed by CheckIsChefPresenter; check isIsChef before using getChef.
 */
package com.brinomex.family.cuisine.chef.bean;

/**
 * 当前用户的厨师信息：是否是厨师，以及厨师记录（不是厨师时为 null）。
 */
public class ChefInfoBean {

    private boolean isChef; //是否是厨师
    private Chef chef; //厨师记录

    public boolean isIsChef() {
        return isChef;
    }

    public Chef getChef() {
        return chef;
    }
}
