package com.brinomex.mall.ble;

/**
 * 可授权的门锁；列表每行只显示固定的“查看权限”“添加授权”按钮，不读取其内容
 */
public class BleImpowerBean {
}
