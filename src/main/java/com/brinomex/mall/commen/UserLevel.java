package com.brinomex.mall.commen;

/**
 * 用户等级
 */
public class UserLevel {

    /**
     * 等级说明：0 为普通会员，1 起为 VIP 等级，如 2 为 "VIP2"
     */
    public static String userLevelDescription(int level) {
        return level <= 0 ? "普通会员" : "VIP" + level;
    }
}
