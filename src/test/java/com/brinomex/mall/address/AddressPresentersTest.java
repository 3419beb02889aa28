/*
 * Drives the add, update, delete and default-address presenters against MallTest's server, then
 * checks the server's store directly. A shared View records the last onResult tag, message and
 * flag, plus the default address. ok is reset to null before each later write so that await
 * detects the next answer. defaultAddress issues a fresh GET each time and clears answered first,
 * because a null result is a real answer.
 */
package com.brinomex.mall.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.UserAddress;
import com.google.gson.JsonObject;

import org.junit.Test;

public class AddressPresentersTest extends MallTest {

    /**
     * tag is the name onResult reports, and the tests compare it with the presenter's class name
     * to tell which presenter answered.
     */
    private String tag, msg;
    /**
     * Boxed so that null can mean no answer yet; each write after the first sets it back to null
     * before posting.
     */
    private Boolean ok;
    private UserAddress byDefault;
    /**
     * Kept apart from byDefault because a null default is a valid answer and so cannot serve as
     * the wait condition.
     */
    private boolean answered;

    private class View implements IOkBaseView, DefaultAddressPresenter.IDefaultAddressView {
        @Override public void onResult(String t, String m, boolean rs) { tag = t; msg = m; ok = rs; }
        @Override public void onDefaultAddress(UserAddress a) { byDefault = a; answered = true; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        /**
         * Also copies failure text into msg, so a refusal message can be checked whichever
         * callback carries it.
         */
        @Override public void onOkFail(String m) { msg = m; }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String m) { }
    }

    private final View view = new View();

    private void await() {
        waitFor(() -> ok != null);
    }

    private UserAddress defaultAddress() {
        answered = false;
        new DefaultAddressPresenter(view).GET(getClass(), null, false);
        waitFor(() -> answered);
        return byDefault;
    }

    /**
     * Only the checked flag and the phone vary; houseId 401 is a valid room, unlike the unit id
     * used in the refusal test.
     */
    private static UserAddress address(boolean checked, String phone) {
        UserAddress a = new UserAddress();
        a.setUserName("王五");
        a.setPhone(phone);
        a.setAreaId(3L);
        a.setAreaInfo("浙江省杭州市西湖区");
        a.setAddress("文三路 1 号 2 单元 401");
        a.setHouseId(401L);
        a.setIsChecked(checked);
        return a;
    }

    @Test
    public void savingOrUpdatingAsCheckedMovesTheOneDefault() {
        login();
        // Before any write, the seeded default belongs to address id 1.
        assertEquals(Long.valueOf(1), defaultAddress().getId());

        new AddAddressPresenter(view).POST(getClass(), address(true, "13900000009"), false);
        await();
        assertEquals("AddAddressPresenter", tag);
        assertTrue(ok);
        UserAddress added = defaultAddress();
        assertEquals("王五", added.getUserName());
        // Adding a checked address unchecks the previous default, row 1, in the store.
        assertFalse(server.store.find("useraddress", 1).get("isChecked").getAsBoolean());

        UserAddress second = address(true, "13900000009");
        second.setId(2L);
        ok = null;
        new UpdateAddressPresenter(view).POST(getClass(), second, false);
        await();
        assertEquals("UpdateAddressPresenter", tag);
        assertEquals(Long.valueOf(2), defaultAddress().getId());
        int checked = 0;
        // Counts user 1's checked rows; exactly one must remain after the default moves to id 2.
        for (JsonObject a : server.store.where("useraddress", "userId", 1)) checked += a.get("isChecked").getAsBoolean() ? 1 : 0;
        assertEquals(1, checked);
        // user 2's default stays
        assertTrue(server.store.find("useraddress", 3).get("isChecked").getAsBoolean());

        // unchecking leaves the user without a default
        second.setIsChecked(false);
        ok = null;
        new UpdateAddressPresenter(view).POST(getClass(), second, false);
        await();
        // With no checked address left, the default GET answers null, and the answered flag lets
        // the helper return it.
        assertNull(defaultAddress());
    }

    @Test
    public void refusedWritesReachOnResultAsFailures() {
        login();
        // A seven-digit phone is refused and reaches onResult with ok false.
        new AddAddressPresenter(view).POST(getClass(), address(false, "1390000"), false);
        await();
        assertFalse(ok);
        assertEquals("请输入正确的手机号码", msg);

        UserAddress noRoom = address(false, "13900000009");
        noRoom.setHouseId(22L);                         // a unit, not a room
        ok = null;
        new AddAddressPresenter(view).POST(getClass(), noRoom, false);
        await();
        assertEquals("请选择所在房间", msg);
        // Neither refused add may insert a row, so the table keeps its three seeded addresses.
        assertEquals(3, server.store.table("useraddress").size());

        ok = null;
        new DeleteAddressPresenter(view).GET(getClass(), "3", false);   // user 2's
        await();
        assertEquals("DeleteAddressPresenter", tag);
        // Address 3 belongs to user 2, so deleting it as user 1 is refused as if it did not exist.
        assertFalse(ok);
        assertEquals("收货地址不存在", msg);

        ok = null;
        new DeleteAddressPresenter(view).GET(getClass(), "2", false);
        await();
        assertTrue(ok);
        assertNull(server.store.find("useraddress", 2));
    }
}
