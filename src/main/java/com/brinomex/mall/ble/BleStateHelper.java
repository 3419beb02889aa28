/*
 * Process-wide holder of the order number whose lock was opened over Bluetooth.
 * setOpenedOrderNumber replaces it, removeOpenedOrderNumber clears it, and canOpenBle compares
 * against it.
 */
package com.brinomex.mall.ble;

/**
 * 记录当前通过蓝牙打开的订单（一次只有一个），供订单列表恢复“关锁”状态
 */
public class BleStateHelper {
    private static BleStateHelper instance;

    private Long bleOpenedOrderNumber; //已打开蓝牙锁的订单编号

    public static synchronized BleStateHelper getInstance() {
        if (instance == null) {
            instance = new BleStateHelper();
        }
        return instance;
    }

    public Long getBleOpenedOrderNumber() {
        return bleOpenedOrderNumber;
    }

    public void setOpenedOrderNumber(Long orderNumber) {
        bleOpenedOrderNumber = orderNumber;
    }

    public void removeOpenedOrderNumber() {
        bleOpenedOrderNumber = null;
    }

    /**
     * 该订单可以开锁：没有已打开的订单，或已打开的是别的订单；该订单自己已打开时应关锁
     */
    public boolean canOpenBle(Long orderNumber) {
        // Example: with order 7 stored, canOpenBle(7) is false and canOpenBle(8) is true. equals
        // compares Long values, not references.
        return bleOpenedOrderNumber == null || !bleOpenedOrderNumber.equals(orderNumber);
    }
}
