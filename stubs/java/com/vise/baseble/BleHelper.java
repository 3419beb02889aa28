/*
 * Stand-in for com.vise.baseble.BleHelper (not the real SDK): the BLE lock device can't be had
 * here, so this helper talks to SimulatedLock objects instead of a radio. It behaves as its
 * callers expect: connect scans for a lock in range by MAC or name with a real timeout and then
 * connects, write hands the bytes to the lock and notifies the lock's answer frames, disconnect
 * drops the link. Every callback arrives on the main thread.
 */
package com.vise.baseble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vise.baseble.common.BleExceptionCode;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.exception.ScanFailureException;
import com.vise.baseble.exception.ScanTimeoutException;
import com.vise.baseble.extra.BleReceiveCallback;
import com.vise.baseble.extra.ConnectExtra;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.utils.HexUtil;

import java.util.List;

/**
 * One shared link to one lock at a time.
 */
public class BleHelper {
    /** 扫描超时 */
    public static final long SCAN_TIMEOUT = 10000L;
    /** 扫描中每隔多久找一次范围内的设备 */
    private static final long SCAN_PERIOD = 200L;

    private static BleHelper instance;

    private Handler handler;
    private ConnectExtra connectExtra;
    private BleReceiveCallback receiveCallback;
    private boolean scanning;
    private SimulatedLock connectedLock;
    private BluetoothLeDevice connectDevice;
    /** Bumped by every connect and every dropped link; work posted for an older one is dropped. */
    private int session;

    public static synchronized BleHelper getInstance() {
        if (instance == null) {
            instance = new BleHelper();
        }
        return instance;
    }

    /**
     * True when Bluetooth is on; otherwise asks the user to switch it on.
     */
    public boolean checkBleOpened(Context context) {
        if (SimulatedLock.isBluetoothEnabled()) {
            return true;
        }
        Toast.makeText(context, "请先打开蓝牙", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Scans for the lock with this MAC (or name) until it is in range or SCAN_TIMEOUT passes, then
     * connects: onConnectSuccess, or onConnectFailure with ScanTimeoutException (not found) or
     * ScanFailureException (Bluetooth off). A link that is up is closed first, silently.
     */
    public synchronized void connect(final String nameOrMac, final ConnectExtra extra) {
        closeLink();
        connectExtra = extra;
        if (!SimulatedLock.isBluetoothEnabled()) {
            post(new SessionTask() {
                @Override
                void onRun() {
                    extra.onConnectFailure(new ScanFailureException());
                }
            }, 0);
            return;
        }
        scanning = true;
        post(new SessionTask() {
            @Override
            void onRun() {
                if (!scanning) {
                    return;
                }
                SimulatedLock lock = SimulatedLock.find(nameOrMac);
                if (lock == null) {
                    post(this, SCAN_PERIOD);
                    return;
                }
                scanning = false;
                connectedLock = lock;
                connectDevice = new BluetoothLeDevice(lock.getName(), lock.getMac());
                extra.onConnectSuccess(connectDevice);
            }
        }, 0);
        post(new SessionTask() {
            @Override
            void onRun() {
                if (scanning) {
                    scanning = false;
                    extra.onConnectFailure(new ScanTimeoutException());
                }
            }
        }, SCAN_TIMEOUT);
    }

    public synchronized boolean isConnected() {
        return connectedLock != null;
    }

    public synchronized BluetoothLeDevice getConnectDevice() {
        return connectDevice;
    }

    /** Received frames go to this callback from now on. */
    public synchronized void bind(BleReceiveCallback callback) {
        receiveCallback = callback;
    }

    /**
     * Writes hex (e.g. "a1b2") to the connected device. Each frame the lock answers is notified
     * as onBleReceive(bytes, the bytes as lower-case hex); callers read the second argument as hex.
     * Without a link to this device the bound callback gets onBleReceiveFail.
     */
    public synchronized void write(BluetoothLeDevice device, String hex) {
        if (connectedLock == null || device != connectDevice) {
            post(new SessionTask() {
                @Override
                void onRun() {
                    if (receiveCallback != null) {
                        receiveCallback.onBleReceiveFail(new BleException(BleExceptionCode.CONNECT_ERR, "蓝牙未连接"));
                    }
                }
            }, 0);
            return;
        }
        List<byte[]> frames = connectedLock.receive(HexUtil.decodeHex(hex));
        for (final byte[] frame : frames) {
            post(new SessionTask() {
                @Override
                void onRun() {
                    if (receiveCallback != null) {
                        receiveCallback.onBleReceive(frame, HexUtil.encodeHexStr(frame));
                    }
                }
            }, 0);
        }
    }

    /** Drops the link (or stops the scan); an up link reports onDisconnect(true). */
    public synchronized void disconnect() {
        dropLink(true);
    }

    /** Drops the link and the scan and forgets both callbacks, without calling them. */
    public synchronized void clear() {
        connectExtra = null;
        receiveCallback = null;
        closeLink();
    }

    /** The lock went out of range: a link to it drops with onDisconnect(false). */
    synchronized void lockLost(SimulatedLock lock) {
        if (lock == connectedLock) {
            dropLink(false);
        }
    }

    private void dropLink(final boolean isActive) {
        boolean wasConnected = connectedLock != null;
        closeLink();
        final ConnectExtra extra = connectExtra;
        if (wasConnected && extra != null) {
            post(new SessionTask() {
                @Override
                void onRun() {
                    extra.onDisconnect(isActive);
                }
            }, 0);
        }
    }

    private void closeLink() {
        scanning = false;
        connectedLock = null;
        connectDevice = null;
        session++;
    }

    private void post(Runnable task, long delayMillis) {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Runs on the main thread only while no connect or dropped link came after it was made.
     */
    private abstract class SessionTask implements Runnable {
        private final int mySession = session;

        @Override
        public void run() {
            synchronized (BleHelper.this) {
                if (mySession == session) {
                    onRun();
                }
            }
        }

        abstract void onRun();
    }
}
