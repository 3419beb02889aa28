package com.brinomex.mall.cache;

import com.brinomex.mall.im.IMInfo;

/**
 * 聊天数据缓存：本人的 IM 登录信息，退出登录时清空
 */
public class IMCache {

    private static IMInfo selfInfo; //本人 IM 信息

    public static void setSelfInfo(IMInfo info) {
        selfInfo = info;
    }

    /**
     * 清空聊天数据
     */
    public static void clear() {
        selfInfo = null;
    }
}
