/*
 * Calls the bluetooth presenters directly to check the server's refusals: duplicate grants,
 * unregistered numbers, non-owners, battery updates for another user's lock, logs for unknown
 * locks and unknown orders. One View implements every callback these presenters use. Success and
 * failure callbacks both set ok and msg, and onOkLoadStart clears ok, so done waits for the answer
 * to the request just started.
 */
package com.brinomex.mall.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;
import com.google.gson.JsonObject;

import org.junit.Test;

public class BlePresentersTest extends MallTest {

    private String msg;
    private Boolean ok;
    private Bluetooth ble;

    private class View implements upLoadBleOpenLogPresenter.IUpLoadBleOpenLogView, SearchBleInfoPresenter.IBleInfo, IOkBaseView {
        @Override public void UpLoadBleOpenLogSuccess(String m) { msg = m; ok = true; }
        @Override public void UpLoadBleOpenLogFailure(String m) { fail(m); }
        @Override public void bleInfo(Bluetooth b) { ble = b; ok = true; }
        @Override public void bleInfoFail(String m) { fail(m); }
        @Override public void onResult(String tag, String m, boolean isOk) { msg = m; ok = isOk; }
        /**
         * Clears ok at the start of each request so that the previous call's answer cannot satisfy
         * done.
         */
        @Override public void onOkLoadStart(boolean showDialog) { ok = null; }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String m) { }
        @Override public void onOkErr() { fail("err"); }
        @Override public void onTokenErr(String m) { fail(m); }

        /**
         * Routes every failure path into the same two fields that refused checks.
         */
        private void fail(String m) { msg = m; ok = false; }
    }

    private final View view = new View();

    private boolean done() {
        waitFor(() -> ok != null);
        return ok;
    }

    /**
     * Takes the boolean from done, so each call reads as expected message then outcome.
     */
    private void refused(String expected, boolean rs) {
        assertFalse(rs);
        assertEquals(expected, msg);
    }

    private boolean grant(long houseId, String phone) {
        AddBlePermissionRequest vo = new AddBlePermissionRequest();
        vo.setHouseId(houseId);
        vo.setPhoneNumber(phone);
        new AddBlePermissionPresenter(view).POST(getClass(), vo, false);
        return done();
    }

    /** Granting, listing and withdrawing go through the screens (BleOpenAllActivityTest); these refusals don't. */
    @Test
    public void grantsAreRefusedTwiceToUnknownNumbersAndToNonOwners() {
        login();
        // House 301 already has a seeded grant for this number, so a second grant is refused.
        refused("该用户已获得授权", grant(301, "13800000002"));
        refused("该手机号未注册", grant(102, "13900000000"));
        login("13800000002", "654321", 2L);
        // After switching to user 2, granting house 102 is refused because user 2 does not own it.
        refused("您不是该房屋的业主", grant(102, "13800000001"));
    }

    @Test
    public void batteryLogAndOrderLockBelongToTheUsersLocks() {
        login();
        ElectricBle e = new ElectricBle();
        // Lock 3 is not among user 1's locks, so the battery update is refused.
        e.setId(3L);
        e.setElectricQuantity(5);
        new UpdateElectricBlePresenter(view).POST(getClass(), e, false);
        refused("您没有该门锁的权限", done());

        UpLoadBleOpenLogRequest log = new UpLoadBleOpenLogRequest();
        // The lowercase MAC still matches the stored uppercase one, so the log is accepted and the
        // table grows from one row to two.
        log.setCardId("c8:fd:19:4a:30:02");
        log.setLockState(1);
        log.setDeviceId("13800000001");
        new upLoadBleOpenLogPresenter(view).POST(getClass(), log, false);
        assertTrue(done());
        assertEquals(2, server.store.table("bluetoothlog").size());
        log.setCardId("00:00:00:00:00:00");
        new upLoadBleOpenLogPresenter(view).POST(getClass(), log, false);
        refused("门锁不存在", done());

        // Inserted straight into the store, this order ties user 1 to address 2, and the lookup by
        // its number returns the lock for that address.
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", 2019050100001L);
        order.addProperty("userId", 1);
        order.addProperty("orderAddressId", 2);
        server.store.insert("orderform", order);
        new SearchBleInfoPresenter(view).GET(getClass(), "2019050100001", false);
        assertTrue(done());
        assertEquals("C8:FD:19:4A:10:21", ble.getBMac());
        // An order number absent from the store is refused.
        new SearchBleInfoPresenter(view).GET(getClass(), "2019050100002", false);
        refused("订单不存在", done());
    }
}
