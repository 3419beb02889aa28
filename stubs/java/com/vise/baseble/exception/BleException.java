/* Replacement for com.vise.baseble in stubs/: the members this app calls, written from its callers. */
package com.vise.baseble.exception;

import com.vise.baseble.common.BleExceptionCode;

/**
 * Base of the BLE failures handed to ConnectExtra and BleReceiveCallback: a code and a text
 * that the screens show as it is.
 */
public class BleException extends Exception {
    private final BleExceptionCode code;
    private final String description;

    public BleException(BleExceptionCode code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public BleExceptionCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
