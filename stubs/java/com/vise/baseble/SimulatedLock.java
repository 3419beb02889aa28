/*
 * Stand-in for the BLE lock device behind com.vise.baseble.BleHelper (not the real SDK, no radio):
 * a lock object that BleHelper finds, connects to and writes to. Register the locks that are
 * "in range" with putInRange; give each one a Responder for its answers.
 */
package com.vise.baseble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simulated lock: its name and MAC (the scan matches either), the frames written to it, and a
 * pluggable Responder that answers them. Bluetooth on the phone is on unless switched off here.
 */
public class SimulatedLock {

    /**
     * HOOK for the lock's real answers. Gets each frame the app writes (built by the app's
     * com.brinomex.mall.ble.BleCommand) and returns the frames the lock notifies back, in order.
     * Null or an empty list: the lock stays silent, so the app's own timer runs out.
     * A lock without a responder answers nothing.
     */
    public interface Responder {
        List<byte[]> onWrite(SimulatedLock lock, byte[] written);
    }

    private static final List<SimulatedLock> IN_RANGE = new ArrayList<>();
    private static volatile boolean bluetoothEnabled = true;

    private final String name;
    private final String mac;
    private volatile Responder responder;
    private final List<byte[]> written = new ArrayList<>();

    public SimulatedLock(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public void setResponder(Responder responder) {
        this.responder = responder;
    }

    /** Every frame written to this lock so far, oldest first. */
    public synchronized List<byte[]> getWritten() {
        return new ArrayList<>(written);
    }

    /** The lock can now be found by a scan. */
    public static synchronized void putInRange(SimulatedLock lock) {
        if (!IN_RANGE.contains(lock)) {
            IN_RANGE.add(lock);
        }
    }

    /** The lock can no longer be found; a link to it drops (onDisconnect(false)). */
    public static void takeOutOfRange(SimulatedLock lock) {
        synchronized (SimulatedLock.class) {
            IN_RANGE.remove(lock);
        }
        BleHelper.getInstance().lockLost(lock);
    }

    /** Switches the phone's Bluetooth on or off (checkBleOpened, scan). */
    public static void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
    }

    public static boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    /** The lock in range whose MAC (any case) or name is nameOrMac, or null. */
    static synchronized SimulatedLock find(String nameOrMac) {
        for (SimulatedLock lock : IN_RANGE) {
            if (lock.mac.equalsIgnoreCase(nameOrMac) || lock.name.equals(nameOrMac)) {
                return lock;
            }
        }
        return null;
    }

    /** Takes a written frame and returns the answer frames (never null). */
    List<byte[]> receive(byte[] frame) {
        synchronized (this) {
            written.add(frame.clone());
        }
        Responder r = responder;
        List<byte[]> answer = r == null ? null : r.onWrite(this, frame);
        return answer == null ? Collections.<byte[]>emptyList() : answer;
    }
}
