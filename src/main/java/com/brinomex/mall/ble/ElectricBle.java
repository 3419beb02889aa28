/*
 * Lock battery report holding an id and a boxed battery level, written through setters.
 */
package com.brinomex.mall.ble;

/**
 * 上报门锁电量：门锁（房屋地址）ID 与剩余电量
 */
public class ElectricBle {

    private Long id;
    private Integer electricQuantity; //电量

    public void setId(Long id) {
        this.id = id;
    }

    public void setElectricQuantity(Integer electricQuantity) {
        this.electricQuantity = electricQuantity;
    }
}
