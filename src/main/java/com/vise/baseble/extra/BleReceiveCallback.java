package com.vise.baseble.extra;

import com.vise.baseble.exception.BleException;

/**
 * Each received payload arrives with its bytes as hex text; failures go to onBleReceiveFail.
 */
public interface BleReceiveCallback {
    void onBleReceive(byte[] bytes,String hexData);

    void onBleReceiveFail(BleException e);
}
