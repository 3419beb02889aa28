/*
 * Wraps the app-local LocalBroadcastManager to send and subscribe to app events: user refresh,
 * logout, IM state, login success and web socket data. Each send method builds an Intent for one
 * action constant, adding extras where needed. Each register method subscribes a receiver to the
 * matching filter. A receiver stays registered until it is passed to unregisterReceiver. Instances
 * created from the same context share one manager, so broadcasts sent through one instance reach
 * receivers registered through any other.
 */
package com.brinomex.mall.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.brinomex.family.cuisine.websocket.SocketBaseRes;

/**
 * 发送广播工具类
 */
public class BroadcastCenter {
    private LocalBroadcastManager mBroadcast;
    /**
     * Kept private, so other classes reach this action only through refreshUser and
     * registerUserReceiver.
     */
    private static final String ACTION_REFRESH_USER = "com.brinomex.mall.action.refreshUser";
    public static final String ACTION_REFRESH_IM = "com.brinomex.mall.action.im";
    public static final String ACTION_LOGOUT = "com.brinomex.mall.action.logout";
    public static final String ACTION_LOGIN_SUCCESS = "com.brinomex.mall.action.login.success";
    public static final String ACTION_WEB_SOCKET_DATA = "com.brinomex.mall.action.webSocketData";

    public BroadcastCenter(Context ctx) {
        mBroadcast = LocalBroadcastManager.getInstance(ctx);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUser() {
        final Intent intent = new Intent(ACTION_REFRESH_USER);
        mBroadcast.sendBroadcast(intent);
    }

    public void logout() {
        mBroadcast.sendBroadcast(new Intent(ACTION_LOGOUT));
    }

    public void refreshIM(boolean loginState) {
        Intent intent = new Intent(ACTION_REFRESH_IM);
        // Receivers read the login state from the boolean extra "im_state".
        intent.putExtra("im_state", loginState);
        mBroadcast.sendBroadcast(intent);
    }

    public void registerUserReceiver(BroadcastReceiver receiver) {
        // A null receiver is silently ignored here and in the other register methods.
        if (receiver != null)
            mBroadcast.registerReceiver(receiver, new IntentFilter(ACTION_REFRESH_USER));
    }

    public void registerLogoutReceiver(BroadcastReceiver receiver) {
        if (receiver != null)
            mBroadcast.registerReceiver(receiver, new IntentFilter(ACTION_LOGOUT));
    }

    public void registerIMReceiver(BroadcastReceiver receiver) {
        if (receiver != null)
            mBroadcast.registerReceiver(receiver, new IntentFilter(ACTION_REFRESH_IM));
    }

    /**
     * Removes the receiver from every filter it was registered with, so one call undoes any of the
     * register methods, including the two-action web socket one.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null)
            mBroadcast.unregisterReceiver(receiver);
    }

    public void registerLoginSuccessReceiver(BroadcastReceiver receiver) {
        if (receiver != null)
            mBroadcast.registerReceiver(receiver, new IntentFilter(ACTION_LOGIN_SUCCESS));
    }

    public void refreshLoginSuccess() {
        mBroadcast.sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
    }

    /**
     * This filter matches two actions, login success and web socket data, so the receiver has to
     * check intent.getAction() to tell them apart.
     */
    public void registerWebSocketReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_LOGIN_SUCCESS);
            intentFilter.addAction(ACTION_WEB_SOCKET_DATA);
            mBroadcast.registerReceiver(receiver, intentFilter);
        }
    }

    public void sendWebSocketCast(SocketBaseRes socketBaseRes) {
        final Intent intent = new Intent(ACTION_WEB_SOCKET_DATA);
        // SocketBaseRes is stored under the extra key "web_socket_data". For this putExtra
        // overload to compile, it must be Serializable or Parcelable.
        intent.putExtra("web_socket_data", socketBaseRes);
        mBroadcast.sendBroadcast(intent);
    }
}
