/*
 * Signals a failed Bluetooth scan, raised under the TIMEOUT code with a fixed message.
 */
package com.vise.baseble.exception;

import com.vise.baseble.common.BleExceptionCode;

public class ScanFailureException extends BleException {
    public ScanFailureException() {
        super(BleExceptionCode.TIMEOUT, "蓝牙扫描失败");
    }
}
