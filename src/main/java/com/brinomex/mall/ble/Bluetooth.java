/*
 * Holds one door-lock MAC string, read only through getBMac; nothing here sets it.
 */
package com.brinomex.mall.ble;

/**
 * 订单对应的智能锁信息
 */
public class Bluetooth {

    private String bMac; //门锁MAC

    public String getBMac() {
        return bMac;
    }
}
