package com.vise.baseble.extra;

import com.vise.baseble.exception.BleException;

/**
 * Each received payload arrives with its uuid; failures go to onBleReceiveFail.
 */
public interface BleReceiveCallback {
    void onBleReceive(byte[] bytes,String uuid);

    void onBleReceiveFail(BleException e);
}
