/*
 * Runs BleOpenAllActivity under Robolectric against simulated locks and the test server. It covers
 * opening, battery reporting, open logs, failure toasts and granting access. Before each test four
 * simulated locks are put in range. Afterwards BleHelper is cleared, the locks are removed and
 * bluetooth is re-enabled, so responders, lock state and the enabled flag do not leak between
 * tests. list opens the screen and waits for its rows, tap clicks a button inside the row showing
 * a given text, and later advances the main looper so timeouts fire.
 */
package com.brinomex.mall.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.server.MallServer;
import com.google.gson.JsonObject;
import com.vise.baseble.BleHelper;
import com.vise.baseble.SimulatedLock;
import com.vise.baseble.utils.HexUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class BleOpenAllActivityTest extends MallTest {

    /** The seeded houses' locks (bluetooth.json): 301 (two MACs), 102, 302. */
    private final List<SimulatedLock> locks = new ArrayList<>();

    @Before
    public void locksInRange() {
        for (String mac : new String[]{"C8:FD:19:4A:30:01", "C8:FD:19:4A:30:02", "C8:FD:19:4A:10:21", "C8:FD:19:4A:30:21"}) {
            // The list's order matters: tests reach locks 0, 1 and 2 by position, matching the MAC
            // array.
            SimulatedLock lock = new SimulatedLock("智能锁", mac);
            SimulatedLock.putInRange(lock);
            locks.add(lock);
        }
    }

    @After
    public void locksGone() {
        BleHelper.getInstance().clear();
        for (SimulatedLock lock : locks) SimulatedLock.takeOutOfRange(lock);
        SimulatedLock.setBluetoothEnabled(true);
    }

    private void loginAs(String phone, String password, long id) {
        login(phone, password, id);
        UserCache.setUsername(phone);                 // as the login screen keeps it
    }

    /** BleOpenAllActivity as its callers open it, once the list has come. */
    private static Activity list(boolean permission) {
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), BleOpenAllActivity.class)
                .putExtra("ble_is_permission", permission)).get();
        // Waiting for a lock name ensures the list request has answered before any tap.
        waitFor(() -> shown(a).contains("智能锁"));
        return a;
    }

    /** Taps the button of the row showing the lock's name. */
    private static void tap(Activity a, String lock, String button) {
        shown(a);
        click(find(row(find(a.getWindow().getDecorView(), lock)), button));
    }

    private static void later(long millis) {
        // Moves the main looper's clock forward so that delayed callbacks run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<JsonObject> logs() {
        return server.store.table("bluetoothlog");
    }

    @Test
    public void aTapOpensTheLockReportsItsBatteryAndLogsTheOpen() {
        loginAs("13800000001", "123456", 1);
        Activity a = list(false);
        // Rows show the address followed by the lock name, and tap matches this full text.
        assertTrue(shown(a).contains("古墩路8号1单元102 智能锁"));
        // Set before the tap so that the battery the screen reports can be checked in the store
        // afterwards.
        locks.get(0).setBattery(5);
        tap(a, "文三路1号2单元301 智能锁", "开锁");
        // The log table starts with one seeded row, so a size of two means this open was recorded.
        waitFor(() -> logs().size() == 2 && "蓝牙连接断开".equals(toast()));   // the link drops once the battery is in
        assertTrue(ShadowToast.showedToast("蓝牙连接成功"));
        assertTrue(locks.get(0).isOpened());
        List<byte[]> written = locks.get(0).getWritten();
        // The screen writes two frames in a fixed order. The first carries the username as hex and
        // has third byte 2; the second is short and has third byte 4. The responders below tell
        // the two frames apart by that byte.
        assertEquals("a55a02" + HexUtil.encodeHex("13800000001") + "0d0a", HexUtil.encodeHexStr(written.get(0)));
        assertEquals("a55a040d0a", HexUtil.encodeHexStr(written.get(1)));
        // bluetooth row 1 is the house-301 lock whose battery was set to 5.
        assertEquals(5, server.store.find("bluetooth", 1).get("electricQuantity").getAsInt());
        JsonObject log = logs().get(1);
        assertEquals("C8:FD:19:4A:30:01", log.get("cardId").getAsString());
        assertEquals("13800000001", log.get("deviceId").getAsString());
        // The log stores the lock's MAC as cardId and the username as deviceId.
        assertEquals(1, log.get("lockState").getAsInt());

        tap(a, "文三路1号2单元301 智能锁", "开锁2");                        // the house's second lock
        waitFor(() -> logs().size() == 3);
        assertTrue(locks.get(1).isOpened());
        assertEquals("C8:FD:19:4A:30:02", logs().get(2).get("cardId").getAsString());

        // Waits for the second open's disconnect before a third lock is used.
        waitFor(() -> "蓝牙连接断开".equals(toast()));
        locks.get(2).setBattery(3);                                         // a short frame comes before the state reply
        // Wraps the normal protocol and prepends a two-byte frame only to the reply for third byte
        // 4; the screen must skip that frame and still store battery 3.
        locks.get(2).setResponder((lock, w) -> {
            List<byte[]> answer = new SimulatedLock.LockProtocol().onWrite(lock, w);
            if (w[2] == 4) answer.add(0, new byte[]{0x5a, (byte) 0xa5});
            return answer;
        });
        tap(a, "古墩路8号1单元102 智能锁", "开锁");
        waitFor(() -> server.store.find("bluetooth", 2).get("electricQuantity").getAsInt() == 3);
    }

    @Test
    public void aSilentLockOrAFailedScanIsReportedAndNothingLogged() {
        loginAs("13800000001", "123456", 1);
        Activity a = list(false);
        // With bluetooth off, the tap is refused at once and no scan starts.
        SimulatedLock.setBluetoothEnabled(false);
        tap(a, "古墩路8号1单元102 智能锁", "开锁");
        assertEquals("请先打开蓝牙", toast());
        SimulatedLock.setBluetoothEnabled(true);

        SimulatedLock.takeOutOfRange(locks.get(2));
        tap(a, "古墩路8号1单元102 智能锁", "开锁");
        // Advancing by SCAN_TIMEOUT lets the scan for the out-of-range lock expire.
        later(BleHelper.SCAN_TIMEOUT);
        assertEquals("蓝牙扫描超时", toast());                               // ScanTimeoutException
        SimulatedLock.putInRange(locks.get(2));

        locks.get(2).setResponder(null);                                    // the open is not answered
        tap(a, "古墩路8号1单元102 智能锁", "开锁");
        // After 3000 ms of looper time, the unanswered open has been reported and the link
        // dropped, and no log row is added.
        later(3000);
        assertTrue(ShadowToast.showedToast("开锁失败，蓝牙未应答"));
        assertEquals("蓝牙连接断开", toast());
        assertEquals(1, logs().size());
        // Only the first frame was written, because the second follows only an answered open.
        assertTrue(locks.get(2).getWritten().size() == 1 && !locks.get(2).isOpened());

        // the open is answered, the state query is not: the open is logged, the battery stays, one failure shows
        locks.get(2).setResponder((lock, w) -> w[2] == 2 ? new SimulatedLock.LockProtocol().onWrite(lock, w) : null);
        tap(a, "古墩路8号1单元102 智能锁", "开锁");
        later(3000);
        waitFor(() -> logs().size() == 2);
        assertTrue(ShadowToast.showedToast("获取蓝牙电量失败"));
        assertEquals("蓝牙连接断开", toast());
        // The battery stays at its stored 6 because no state reply came.
        assertEquals(6, server.store.find("bluetooth", 2).get("electricQuantity").getAsInt());
    }

    @Test
    public void anOwnerGrantsAHouseAndWithdrawsAGrant() {
        loginAs("13800000001", "123456", 1);
        // With permission true, the list shows houses the user may grant; with false, it shows
        // locks to open, as the last lines contrast.
        Activity a = list(true);
        tap(a, "古墩路8号1单元102 智能锁", "添加权限");
        Activity add = open(nextStarted()).get();
        EditText phone = add.findViewById(R.id.et_phone);
        // Each pair is an input and its expected toast: a too-short number and the user's own
        // number are both refused without closing the screen.
        for (String[] p : new String[][]{{"1380000", "请输入正确的电话号码"}, {"13800000001", "不允许给自己添加授权!"}}) {
            phone.setText(p[0]);
            click(add.findViewById(R.id.tv_save));
            assertEquals(p[1], toast());
        }
        phone.setText("13800000002");
        click(add.findViewById(R.id.tv_save));
        // The add screen finishes itself after a successful grant.
        waitFor(add::isFinishing);
        assertEquals("授权成功", toast());
        JsonObject grant = server.store.where("houseaccredit", "houseId", 102).get(0);
        // The new grant for house 102 names user 2 as licensee.
        assertEquals(2, grant.get("licenseeId").getAsInt());

        tap(a, "文三路1号2单元301 智能锁", "查看权限");
        Activity mine = open(nextStarted()).get();
        // Waits until the grant list shows the granted user's row.
        waitFor(() -> shown(mine).contains("李四|13800000002|"));
        click(mine.findViewById(R.id.iv_delete));
        withRoute("houseAccredit/houseAccreditUserList", c -> { throw new MallServer.ApiError("网络繁忙"); }, () -> {   // the reload fails
            // withRoute makes the list reload fail only inside this block, while the delete itself
            // still succeeds.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
            waitFor(() -> "网络繁忙".equals(toast()));
        });
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertFalse(shown(mine).contains("李四"));                          // the deleted row is gone all the same
        // The grant deleted from house 301's list is gone from the store.
        assertTrue(server.store.where("houseaccredit", "houseId", 301).isEmpty());

        loginAs("13800000002", "654321", 2);                                 // 李四 grants only his own house
        String grantable = shown(list(true));
        assertTrue(grantable.contains("302") && !grantable.contains("102"));
        String openable = shown(list(false));
        // For opening, user 2 sees his own house 302 and the granted 102, but no longer 301.
        assertTrue(openable.contains("302") && openable.contains("古墩路8号1单元102 智能锁") && !openable.contains("301"));
    }
}
