/*
 * Checks the message center for the logged-in user. It opens from the home screen's message icon,
 * lists the user's messages with unread marks, and shows the system-notice count in its tab title,
 * which comes from a separate request. Tapping a message or notice marks it read on the server and
 * on screen. Deleting a notice after the confirm dialog records the deletion for this user only,
 * so a second user still counts both notices.
 */
package com.brinomex.mall.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.main.MainUI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MessageCenterActivityTest extends MallTest {

    @Test
    public void theUsersMessagesAndNoticesAreReadAndNoticesDeletedOnTheServer() {
        login();
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        click(main.findViewById(R.id.home_head_msg));
        Activity center = open(nextStarted()).get();
        TextView notices = center.findViewById(R.id.msg_tab_notice);
        waitFor(() -> shown(center).contains("评价提醒|未读|"));
        waitFor(() -> "系统通知(2)".equals(notices.getText().toString()));     // the count comes on its own request
        String text = shown(center);
        assertTrue(text, text.contains("|订单已发货|未读|2024-05-02 09:30|您购买的有机蔬菜礼盒已发货，请注意查收。|优惠券到账|2024-05-01 18:12|"));
        click(row(find(center.getWindow().getDecorView(), "订单已发货")));
        // The server flag is checked before the screen, because the unread mark leaves the row
        // only after the read request is answered.
        waitFor(() -> server.store.find("message", 1).get("isRead").getAsBoolean());
        waitFor(() -> shown(center).contains("|订单已发货|2024-05-02"));    // the screen marks it once the answer is in

        click(notices);
        waitFor(() -> shown(center).contains("五一配送安排|未读|删除|"));
        assertTrue(shown(center).contains("系统升级通知|未读|删除|"));
        click(row(find(center.getWindow().getDecorView(), "五一配送安排")));
        // Reading one notice lowers the tab count from 2 to 1. The row loses its unread mark but
        // keeps its delete button.
        waitFor(() -> "系统通知(1)".equals(notices.getText().toString()));
        assertTrue(shown(center).contains("五一配送安排|删除|"));
        // The delete button is found inside that notice's own row, so the other notice is
        // untouched. It opens a confirm dialog, and the positive button sends the delete.
        click(row(find(center.getWindow().getDecorView(), "系统升级通知")).findViewById(R.id.item_message_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        // With no unread notices left, the tab title shows no count at all rather than (0).
        waitFor(() -> "系统通知".equals(notices.getText().toString()));
        assertEquals("删除成功", toast());
        assertTrue(!shown(center).contains("系统升级通知"));
        // The deletion is kept as one systeminformdelete row for user 1 instead of removing the
        // notice, which is why user 2 below still counts two.
        assertEquals(1, server.store.where("systeminformdelete", "userId", 1).size());

        login("13800000002", "654321", 2L);                                       // the others keep it
        Activity other = open(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).get();
        waitFor(() -> "系统通知(2)".equals(((TextView) other.findViewById(R.id.msg_tab_notice)).getText().toString()));
    }
}
