/*
 * Callbacks through which order-list rows ask their host to open or close a lock.
 */
package com.brinomex.mall.ble;

import com.brinomex.mall.bean.Orderform;

/**
 * 订单列表中的蓝牙开锁/关锁操作，由承载订单列表的界面处理
 */
public interface OrderBleListener {
    void orderOpenBle(Orderform order);

    void orderCloseBle();
}
