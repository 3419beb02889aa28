/* Replacement for com.vise.baseble in stubs/: the members this app calls, written from its callers. */
package com.vise.baseble.common;

/**
 * Kind of a BLE failure carried by BleException.
 */
public enum BleExceptionCode {
    /** 扫描超时或扫描失败 */
    TIMEOUT,
    /** 未连接或连接已断开 */
    CONNECT_ERR
}
