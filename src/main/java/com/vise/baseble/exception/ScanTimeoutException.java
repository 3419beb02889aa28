/*
 * Signals a Bluetooth scan timeout, raised under the TIMEOUT code with a fixed message.
 */
package com.vise.baseble.exception;

import com.vise.baseble.common.BleExceptionCode;

public class ScanTimeoutException extends BleException {
    public ScanTimeoutException() {
        super(BleExceptionCode.TIMEOUT, "蓝牙扫描超时");
    }
}
