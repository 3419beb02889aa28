/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.content.Context;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 设备信息。
 */
public class DeviceInfo {

    /** 本机的 IPv4 地址（第一个非回环地址，WLAN 或移动网络），没有时为 "" */
    public static String getIPAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                for (InetAddress address : Collections.list(interfaces.nextElement().getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interface list: no address
        }
        return "";
    }

    /** 手机品牌 */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /** 手机型号 */
    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
