/*
 * Clears the signed-in session by emptying the user cache, the HTTP token, the socket connection
 * and the chat cache. Only after all of that does it broadcast a logout event, so any component
 * reacting to it sees the cleared state.
 */
package com.brinomex.mall.utils;

import android.content.Context;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.family.cuisine.websocket.AppSocket;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.cache.IMCache;
import com.brinomex.mall.cache.UserCache;

/**
 * 退出登录
 */

public class LogoutUtil {
    public static void logout(Context ctx) {
        UserCache.clearCache();
        OkHttp3Utils.getInstance().clearToken();
        AppSocket.getInstance().close();
        // 清空聊天数据
        IMCache.clear();

        // 广播退出登录事件
        BroadcastCenter broadcastCenter = new BroadcastCenter(ctx);
        broadcastCenter.logout();
    }

}
