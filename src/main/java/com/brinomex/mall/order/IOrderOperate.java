/*
 * Row action callbacks: cancel and confirm pass a list position, while Bluetooth open passes the
 * order itself.
 */
package com.brinomex.mall.order;

import com.brinomex.mall.bean.Orderform;

/**
 * 订单列表中的操作：取消订单、确认收货（按列表位置），蓝牙开锁/关锁
 */
public interface IOrderOperate {

    void onCancelOperate(int position);

    void onConfirmOperate(int position);

    void onOpenBle(Orderform orderform);

    void onCloseBle();
}
