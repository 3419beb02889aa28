/*
 * Exercises the address list and edit screens against MallServer's store: adding, editing, setting
 * a default and deleting rows, returning a choice to a caller, and the edit screen's prompts for
 * missing fields. Pickers are opened from the intents the screens start, their rows are tapped,
 * and their results are handed back through back(). Each outcome is checked both on screen,
 * through shown(), and in the server's rows.
 */
package com.brinomex.mall.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.UserAddress;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AddressActivityTest extends MallTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The list row showing the text, once it shows. */
    private static View rowOf(Activity a, String text) {
        // Waits on the text followed by "|", so a longer text that merely begins with it does not
        // count.
        waitFor(() -> shown(a).contains(text + "|"));
        // find() relies on the lists that shown() just laid out, and row() climbs to the list's
        // direct child.
        return row(find(a.getWindow().getDecorView(), text));
    }

    /** Taps the row showing the text: a ListView's item click, else the row's own click. */
    private static void tap(Activity a, String text) {
        View row = rowOf(a, text);
        // ListView rows take clicks through the list's item listener, so the item click is sent
        // through the list with the row's position.
        if (row.getParent() instanceof ListView) {
            ListView list = (ListView) row.getParent();
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            row.performClick();
        }
    }

    /** Opens a picker from the edit screen, taps its rows in turn and hands its answer back. */
    private static void pick(Activity edit, int item, String... rows) {
        // The edit screen starts the picker, and nextStarted() takes that intent so the same one
        // can be opened and later answered.
        click(edit.findViewById(item));
        Intent started = nextStarted();
        Activity picker = open(started).get();
        for (String r : rows) tap(picker, r);
        // The picker finishes itself after the last tap; its result code and intent then go to the
        // edit screen.
        waitFor(picker::isFinishing);
        back(edit, started, picker);
    }

    /** Types the contact and phone, picks 浙江省杭州市西湖区 and the community levels given. */
    private static void fill(Activity edit, String name, String phone, String... room) {
        ((TextView) edit.findViewById(R.id.editaddressContact)).setText(name);
        ((TextView) edit.findViewById(R.id.editaddressPhone)).setText(phone);
        // The area picker takes three taps, province, city and district, within one activity.
        pick(edit, R.id.sc_select_community, "浙江省", "杭州市", "西湖区");
        // Each later level has its own picker item, in order, so only as many levels are filled as
        // there are room entries; three entries stop before the room.
        int[] items = {R.id.sc_community, R.id.sc_community_building, R.id.sc_building_unit, R.id.sc_unit_room};
        for (int i = 0; i < room.length; i++) pick(edit, items[i], room[i]);
    }

    /** Saves on the edit screen and hands its answer back to the list. */
    private static void save(Activity list, Intent started, Activity edit) {
        // waitFor holds until the edit screen finishes after its submit; its result then goes to
        // the list.
        click(edit.findViewById(R.id.tv_add_address_submit));
        waitFor(edit::isFinishing);
        back(list, started, edit);
    }

    @Test
    public void addsEditsSetsTheDefaultAndDeletesOnTheServer() {
        // Logged in as user 1, whose seeded addresses the list loads.
        login();
        Activity a = open(intent(AddressActivity.class)).get();          // as the 我的 tab opens it
        waitFor(() -> shown(a).contains("|张三|13800000001|浙江省杭州市西湖区古墩路 8 号 1 单元 102|设为默认|"));

        click(a.findViewById(R.id.btn_add_address_info));
        Intent started = nextStarted();
        Activity edit = open(started).get();
        fill(edit, "王五", "13900000009", "文三路", "1 号", "2 单元", "401");
        save(a, started, edit);
        // Rows saved through the edit screen show the area parts separated by spaces, unlike the
        // seeded row.
        waitFor(() -> shown(a).contains("|王五|13900000009|浙江省 杭州市 西湖区文三路 1 号 2 单元 401|设为默认|"));
        // The new row gets id 4 in the store; the room picked becomes houseId, and the logged-in
        // user becomes its owner.
        JsonObject added = server.store.find("useraddress", 4);
        assertEquals(401, added.get("houseId").getAsInt());
        assertEquals(3, added.get("areaId").getAsInt());
        assertEquals(1, added.get("userId").getAsInt());

        // The new row's default button; afterwards its label changes, and the earlier default in
        // the store is cleared.
        click(rowOf(a, "王五").findViewById(R.id.addressDefault));
        waitFor(() -> shown(a).contains("|王五|13900000009|浙江省 杭州市 西湖区文三路 1 号 2 单元 401|默认地址|"));
        assertTrue(added.get("isChecked").getAsBoolean());
        assertFalse(server.store.find("useraddress", 1).get("isChecked").getAsBoolean());

        // The seeded row with room 102 is store row 2, which the asserts below read back.
        click(rowOf(a, "浙江省杭州市西湖区古墩路 8 号 1 单元 102").findViewById(R.id.addressEdit));
        started = nextStarted();
        Activity edit2 = open(started).get();
        assertTrue(shown(edit2).contains("|张三|") && shown(edit2).contains("|13800000001|"));
        // Every level is picked again, ending on room 103 instead of 102.
        fill(edit2, "张三丰", "13800000001", "古墩路", "8 号", "1 单元", "103");
        save(a, started, edit2);
        waitFor(() -> shown(a).contains("|张三丰|13800000001|浙江省 杭州市 西湖区古墩路 8 号 1 单元 103|"));
        assertEquals("张三丰", server.store.find("useraddress", 2).get("userName").getAsString());
        assertEquals(103, server.store.find("useraddress", 2).get("houseId").getAsInt());

        // The row with room 301 is store row 1; deleting asks for confirmation in a dialog first.
        click(rowOf(a, "浙江省杭州市西湖区文三路 1 号 2 单元 301").findViewById(R.id.addressDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        waitFor(() -> !shown(a).contains("文三路 1 号 2 单元 301"));
        assertNull(server.store.find("useraddress", 1));
        // After one address added and one deleted, user 1 has two.
        assertEquals(2, server.store.where("useraddress", "userId", 1).size());
    }

    @Test
    public void choosingReturnsTheTappedRowAndDeletingTheCurrentOneClearsIt() {
        login();
        // Row 2 is passed as the address the caller currently holds.
        UserAddress current = new Gson().fromJson(server.store.find("useraddress", 2).toString(), UserAddress.class);
        Activity a = open(intent(AddressActivity.class).putExtra("isChoose", true).putExtra("currentAddress", current)).get();
        click(rowOf(a, "浙江省杭州市西湖区古墩路 8 号 1 单元 102").findViewById(R.id.addressDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        waitFor(() -> !shown(a).contains("古墩路"));
        // Deleting the current address sets result code 102 with is_clear, yet the list stays open
        // for another choice.
        assertEquals(102, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("is_clear", false));
        assertFalse(a.isFinishing());

        // In choose mode a tap finishes the list and returns the tapped row as choose_address.
        tap(a, "浙江省杭州市西湖区文三路 1 号 2 单元 301");
        assertTrue(a.isFinishing());
        assertEquals(102, shadowOf(a).getResultCode());
        assertEquals(Long.valueOf(1), ((UserAddress) shadowOf(a).getResultIntent().getSerializableExtra("choose_address")).getId());
    }

    @Test
    public void missingFieldsGetTheScreensPromptsAndNothingIsSaved() {
        login();
        Activity edit = open(intent(EditAddressActivity.class)).get();
        View save = edit.findViewById(R.id.tv_add_address_submit);
        // Each step gives contact, phone and the expected toast; the ten-digit phone in the third
        // step gets the same prompt as an empty one.
        String[][] steps = {{"", "13900000009", "请填写联系人"}, {"王五", "", "请输入正确的手机号码"},
                {"王五", "1390000000", "请输入正确的手机号码"}, {"王五", "13900000009", "请选择所在地区"}};
        for (String[] s : steps) {
            ((TextView) edit.findViewById(R.id.editaddressContact)).setText(s[0]);
            ((TextView) edit.findViewById(R.id.editaddressPhone)).setText(s[1]);
            click(save);
            assertEquals(s[2], toast());
        }
        // Without an area the community picker does not open, so no intent is started.
        click(edit.findViewById(R.id.sc_community));                       // no area: no picker
        assertNull(nextStarted());
        // Only three of the four levels are picked, so saving stops at the room prompt.
        fill(edit, "王五", "13900000009", "文三路", "1 号", "2 单元");
        click(save);
        assertEquals("请选择房号", toast());
        // Picking a different district resets every community level to its placeholder.
        pick(edit, R.id.sc_select_community, "浙江省", "杭州市", "拱墅区");  // a new area clears the community
        assertTrue(shown(edit).contains("|所在小区|请选择小区|所在楼栋|请选择楼栋|所在单元|请选择单元|所在房间|请选择房号|"));
        click(save);
        assertEquals("请选择小区", toast());
        // The unit picker needs a building first, so it shows a prompt instead of starting.
        click(edit.findViewById(R.id.sc_building_unit));
        assertEquals("请选择楼栋", toast());
        assertNull(nextStarted());

        // Row 2 is opened for editing and saved without any change.
        UserAddress old = new Gson().fromJson(server.store.find("useraddress", 2).toString(), UserAddress.class);
        Activity edit2 = open(intent(EditAddressActivity.class).putExtra("edit_address", old)).get();
        click(edit2.findViewById(R.id.tv_add_address_submit));              // the area is kept, the room not
        assertEquals("请选择小区", toast());
        // Neither screen saved: the store still holds three rows, and row 2 keeps its contact
        // name.
        assertEquals(3, server.store.table("useraddress").size());
        assertEquals("张三", server.store.find("useraddress", 2).get("userName").getAsString());
    }
}
