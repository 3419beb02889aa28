/* Replacement for com.vise.baseble in stubs/: the members this app calls, written from its callers. */
package com.vise.baseble.model;

/**
 * A device found by the scan: its advertised name and its MAC address.
 */
public class BluetoothLeDevice {
    private final String name;
    private final String address;

    public BluetoothLeDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
