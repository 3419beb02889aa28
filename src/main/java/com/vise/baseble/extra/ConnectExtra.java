/*
 * Callbacks for a BLE connection outcome: success with the device, failure with the exception, or
 * disconnection.
 */
package com.vise.baseble.extra;

import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

public interface ConnectExtra {
    void onConnectSuccess(BluetoothLeDevice device);
    void onConnectFailure(BleException exception);
    void onDisconnect(boolean isActive);
}
