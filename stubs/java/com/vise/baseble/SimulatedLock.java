/*
 * Stand-in for the BLE lock device behind com.vise.baseble.BleHelper (not the real SDK, no radio):
 * a lock object that BleHelper finds, connects to and writes to. Register the locks that are
 * "in range" with putInRange. Each lock answers as the real lock does (LockProtocol below: open,
 * close, time sync, state query with its battery digit); setResponder replaces that, e.g. with null
 * for a lock that stays silent.
 */
package com.vise.baseble;

import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A simulated lock: its name and MAC (the scan matches either), the frames written to it, and a
 * pluggable Responder that answers them. Bluetooth on the phone is on unless switched off here.
 */
public class SimulatedLock {

    /**
     * The lock's answers. Gets each frame the app writes (built by the app's
     * com.brinomex.mall.ble.BleCommand) and returns the frames the lock notifies back, in order.
     * Null or an empty list: the lock stays silent, so the app's own timer runs out.
     * A lock without a responder answers nothing; a new lock has LockProtocol.
     */
    public interface Responder {
        List<byte[]> onWrite(SimulatedLock lock, byte[] written);
    }

    private static final List<SimulatedLock> IN_RANGE = new ArrayList<>();
    private static volatile boolean bluetoothEnabled = true;

    private final String name;
    private final String mac;
    private volatile Responder responder = new LockProtocol();
    private final List<byte[]> written = new ArrayList<>();
    /** 电量 0–9 */
    private volatile int battery = 8;
    private volatile boolean opened;

    public SimulatedLock(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** Whether the last open or close the lock accepted was an open. */
    public boolean isOpened() {
        return opened;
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

    /**
     * The real lock's answers. A command is a5 5a, a command code, ASCII data, 0d 0a (01 time sync
     * with "yyyy-MM-dd HH:mm:ss", 02 open with the user name, 03 close, 04 state query); anything
     * else, or data a command doesn't take, gets no answer. An answer frame is the 6-byte head, the
     * command code, the data length, the data and a checksum (the low byte of the sum of code,
     * length and data). Accepted commands get one frame with data 55; the state query gets three:
     * data aa, then the battery digit and the door state ("8,1" = 8, open), then 55.
     */
    public static class LockProtocol implements Responder {
        private static final byte[] HEAD = {0x5a, (byte) 0xa5, 0x00, 0x00, 0x00, 0x01};

        @Override
        public List<byte[]> onWrite(SimulatedLock lock, byte[] w) {
            int n = w.length;
            if (n < 5 || w[0] != (byte) 0xa5 || w[1] != 0x5a || w[n - 2] != 0x0d || w[n - 1] != 0x0a) {
                return null;
            }
            byte code = w[2];
            String data = new String(w, 3, n - 5, StandardCharsets.US_ASCII);
            List<byte[]> answer = new ArrayList<>();
            switch (code) {
                case 0x01:
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    format.setLenient(false);
                    ParsePosition at = new ParsePosition(0);
                    if (format.parse(data, at) == null || at.getIndex() != data.length()) {
                        return null;
                    }
                    break;
                case 0x02:
                    if (data.isEmpty()) {
                        return null;
                    }
                    lock.opened = true;
                    break;
                case 0x03:
                    if (!data.isEmpty()) {
                        return null;
                    }
                    lock.opened = false;
                    break;
                case 0x04:
                    if (!data.isEmpty()) {
                        return null;
                    }
                    answer.add(frame(code, new byte[]{(byte) 0xaa}));
                    answer.add(frame(code, (lock.battery + "," + (lock.opened ? 1 : 0)).getBytes(StandardCharsets.US_ASCII)));
                    break;
                default:
                    return null;
            }
            answer.add(frame(code, new byte[]{0x55}));
            return answer;
        }

        private static byte[] frame(byte code, byte[] data) {
            byte[] f = new byte[HEAD.length + 3 + data.length];
            System.arraycopy(HEAD, 0, f, 0, HEAD.length);
            f[6] = code;
            f[7] = (byte) data.length;
            System.arraycopy(data, 0, f, 8, data.length);
            int sum = 0;
            for (int i = 6; i < f.length - 1; i++) {
                sum += f[i] & 0xff;
            }
            f[f.length - 1] = (byte) sum;
            return f;
        }
    }
}
