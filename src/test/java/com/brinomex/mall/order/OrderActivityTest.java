/*
 * Tests the order list screen against the in-process server. It covers which tab the orderKey
 * extra selects, and the state and buttons each row shows. It covers cancel and confirm-receipt
 * actions that reload the list and change the personal-tab badges, and opening a simulated lock
 * from a shipped order. It also covers paging and countdowns when tabs are switched or rows are
 * bound again. Rows are found by the goods text they show and then searched for a button caption.
 * The helpers build on that: operate taps and confirms, actions reads a row's state and buttons,
 * and badges reads the three personal-tab counts.
 */
package com.brinomex.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.main.MainUI;
import com.brinomex.mall.server.MallServer;
import com.google.gson.JsonObject;
import com.vise.baseble.SimulatedLock;
import com.vise.baseble.utils.HexUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

public class OrderActivityTest extends MallTest {

    @Test
    public void listsCancelsAndReceivesOrdersWhileTheCountsFollow() {
        login();
        // A fractional weighed quantity on the second item of order 2 makes the detail screen's
        // goods total depend on rounding, which is checked later.
        server.store.find("orderform", 2).getAsJsonArray("items").get(1).getAsJsonObject().addProperty("realCount", 1.9545);
        ActivityController<? extends Activity> main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
        Activity m = main.get();
        click(m.findViewById(R.id.main_tab_personal));
        waitFor(() -> badges(m).equals("待付款|2|待收货|2|已收货|1|"));
        click(m.findViewById(R.id.centre_to_be_paid));
        Activity o = open(nextStarted()).get();
        waitFor(() -> shown(o).contains("|手工蛋黄酥|") && shown(o).contains("|库尔勒香梨|"));
        operate(o, "手工蛋黄酥", "取消订单");
        waitFor(() -> !shown(o).contains("手工蛋黄酥") && shown(o).contains("库尔勒香梨"));
        // Status 0 is the cancelled state, the one the tab mapping below shows as 已取消.
        assertEquals(0, status(9));

        click(o.findViewById(R.id.order_type_receive));                   // 待收货: paid (20) and shipped (30)
        waitFor(() -> shown(o).contains("|内蒙古风干牛肉干|") && shown(o).contains("|山西小米、手工龙须挂面|"));
        operate(o, "内蒙古风干牛肉干", "确认收货");
        waitFor(() -> !shown(o).contains("内蒙古风干牛肉干") && shown(o).contains("山西小米"));   // reloaded
        // Confirming receipt moves order 3 from 30, to receive, to 40, received.
        assertEquals(40, status(3));

        click(find(row(find(o.getWindow().getDecorView(), "山西小米、手工龙须挂面")), "查看详情"));
        Activity detail = open(nextStarted()).get();                      // 18.80 × 1 + 9.90 × 1.9545 weighed, rounded down
        // 9.90 × 1.9545 = 19.34955, and adding 18.80 gives 38.14955, which shows as 38.14. The
        // paid amount stays 38.60.
        assertTrue(shown(detail).contains("|商品总价|¥38.14|运费|¥0.00|优惠|¥0.00|实付款|¥38.60|订单编号|2025060200002|"));
        // The badges are expected to change only after MainUI is paused and resumed.
        main.pause().resume();                                            // back on the Personal tab
        // One order cancelled and one received: to pay goes from 2 to 1, to receive from 2 to 1,
        // received from 1 to 2.
        waitFor(() -> badges(m).equals("待付款|1|待收货|1|已收货|2|"));
    }

    @Test
    public void mapsStatesToTabsAndActions() {
        login();
        StringBuilder tabs = new StringBuilder();
        // Each key opens a fresh screen. Key 7, which matches no state, falls to the 全部 tab, the
        // same one 10000 uses below.
        for (int key : new int[]{5, 10, 20, 30, 40, 50, 0, 7}) {
            RadioGroup group = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                    .putExtra("orderKey", key)).get().findViewById(R.id.order_type);
            tabs.append(((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText()).append(' ');
        }
        assertEquals("待称重 待付款 待发货 待收货 已收货 已完成 已取消 全部 ", tabs.toString());

        Activity all = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderKey", 10000)).get();
        waitFor(() -> shown(all).contains("库尔勒香梨"));
        String[] goods = {"手工蛋黄酥", "有机小白菜", "镇江香醋", "泰国金枕榴莲、农家土鸡蛋", "内蒙古风干牛肉干", "山西小米、手工龙须挂面", "库尔勒香梨"};
        // Each row adds its state, first button, second button and checkbox text, then a comma.
        String allActions = "待付款|取消订单||,已取消|,|,已收货|售后|查看详情|,待收货|确认收货|查看详情|,待收货|查看详情|,待付款|取消订单||,";
        assertEquals(allActions, actions(all, goods));                   // a payable row also shows its checkbox
        click(all.findViewById(R.id.order_type_completed));
        waitFor(() -> shown(all).contains("镇江香醋"));
        assertEquals("已完成|查看详情|,", actions(all, "镇江香醋"));
        click(all.findViewById(R.id.order_type_all));                     // the rows come back in recycled views
        waitFor(() -> shown(all).contains("库尔勒香梨"));
        assertEquals(allActions, actions(all, goods));
    }

    @Test
    public void opensTheOrdersLockWithinTheTimeout() {
        login();
        // The username is what the lock's open command carries, as the second write checks.
        UserCache.setUsername("13800000001");
        SimulatedLock lock = new SimulatedLock("文三路1号2单元301 智能锁", "C8:FD:19:4A:30:01");  // the order's house
        // The lock is taken out of range in finally, so it is not left in range for later tests
        // even when an assertion fails.
        SimulatedLock.putInRange(lock);
        try {
            Activity o = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderKey", 30)).get();
            waitFor(() -> shown(o).contains("内蒙古风干牛肉干"));
            operate(o, "内蒙古风干牛肉干", "开锁");
            waitFor(() -> lock.isOpened() && shown(o).contains("|关锁|"));
            assertEquals("a55a01", HexUtil.encodeHexStr(lock.getWritten().get(0)).substring(0, 6));   // time sync first
            // The second write carries the username, hex-encoded, between a fixed prefix and
            // suffix.
            assertEquals("a55a02" + HexUtil.encodeHex("13800000001") + "0d0a", HexUtil.encodeHexStr(lock.getWritten().get(1)));
            operate(o, "内蒙古风干牛肉干", "关锁");
            waitFor(() -> !lock.isOpened() && !shown(o).contains("|关锁|"));

            lock.setResponder(null);                                      // a silent lock: the 30 s timer runs out
            operate(o, "内蒙古风干牛肉干", "开锁");
            waitFor(() -> shown(o).contains("|关锁|"));
            // At 29 s the button still reads 关锁, and 2 s more crosses 30 s. Together they show the
            // timer neither fires early nor is skipped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
            assertTrue(shown(o).contains("|关锁|"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(ShadowToast.showedToast("开锁失败"));
            assertTrue(!shown(o).contains("|关锁|") && !lock.isOpened());
        } finally {
            SimulatedLock.takeOutOfRange(lock);
        }
    }

    @Test
    public void aTabShownAgainListsItsRowsAfreshWhateverCameInWhileItWasHidden() {
        login();
        // Order 4 plus 14 copies makes 15 received rows.
        for (int i = 0; i < 14; i++) server.store.insert("orderform", server.store.find("orderform", 4).deepCopy());  // 15: one full page
        Activity o = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderKey", 40)).get();
        waitFor(() -> shown(o).contains("泰国金枕榴莲"));                 // laid out to the footer: page 2 is asked for
        click(o.findViewById(R.id.order_type_cancel));
        settle(500);                                                      // the empty page 2 comes in behind 已取消
        click(o.findViewById(R.id.order_type_have_received));
        // Splitting on the goods name gives one part more than its occurrences, so 16 parts means
        // exactly 15 rows, with none added by the stray page 2.
        waitFor(() -> shown(o).split("泰国金枕榴莲").length == 16);
        // The normal handler is kept so the wrapper can delay page 2 and still answer it.
        MallServer.Route list = server.route("orderform/applist");
        withRoute("orderform/applist", c -> {                              // page 2 takes a second now
            // Parking the handling thread for one second keeps the page 2 request in flight across
            // both tab switches.
            if (c.body().get("page").getAsInt() == 2) LockSupport.parkNanos(1_000_000_000L);
            return list.handle(c);
        }, () -> {
            click(o.findViewById(R.id.order_type_cancel));
            click(o.findViewById(R.id.order_type_have_received));         // shown again while its page 2 is on its way
            // Still 15 rows: the late page 2 answer must neither add to nor clear the freshly
            // listed tab.
            waitFor(() -> shown(o).split("泰国金枕榴莲").length == 16);
        });
    }

    @Test
    public void aTabLoadsAgainAfterAFailedOrAnEmptyAnswer() {
        login();
        Activity o = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderKey", 5)).get();
        waitFor(() -> shown(o).contains("暂无数据"));                    // 待称重: none yet
        // The failed load on the 已收货 tab shows the server error's message as a toast.
        failing("orderform/applist", () -> {
            click(o.findViewById(R.id.order_type_have_received));
            waitFor(() -> "系统繁忙".equals(toast()));
        });
        // A copy of order 1 with status 5 gives the weighing tab a row. Reopening that tab must
        // fetch again despite its earlier empty answer.
        JsonObject weigh = server.store.find("orderform", 1).deepCopy();
        weigh.addProperty("status", 5);
        server.store.insert("orderform", weigh);
        click(o.findViewById(R.id.order_type_weigh));
        waitFor(() -> shown(o).contains("库尔勒香梨"));
        // Returning to 已收货 after its failed load must request again and list its rows.
        click(o.findViewById(R.id.order_type_have_received));
        waitFor(() -> shown(o).contains("泰国金枕榴莲"));
    }

    @Test
    public void eachToBePaidRowCountsDownItsOwnOrderAfterTheRowsAreBoundAgain() {
        login();
        Map<String, String> left = new HashMap<>();                      // add time -> the countdown it shows
        left.put("2025-06-01 09:12:00", "剩余支付时间：支付超时");
        left.put("2025-06-09 20:05:00", "剩余支付时间：支付超时");
        for (int i = 1; i <= 7; i++) {                                    // placed 3, 6, … 21 minutes ago
            JsonObject copy = server.store.find("orderform", 1).deepCopy();
            String added = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - i * 180_000L));
            copy.addProperty("addTime", added);
            server.store.insert("orderform", copy);
            // The expected minutes step down by 3 per copy because of the 180 000 ms spacing. For
            // i = 1 the order is 3 minutes old and the row must start with 26:.
            left.put(added, String.format("剩余支付时间：%02d:", 29 - 3 * i));
        }
        Activity o = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderKey", 10)).get();
        RecyclerView list = o.findViewById(R.id.global_recyclerview);
        // Ten parts means nine countdown rows: the two seeded to-pay orders plus the seven copies.
        waitFor(() -> shown(o).split("剩余支付时间").length == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(list.getChildAt(0).findViewById(R.id.cb_check));           // every row is bound again
        shown(o);
        // 1.6 s lets every row's countdown tick after the rebind. A row still driven by another
        // order's timer would then show a time that fails the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String added = ((TextView) row.findViewById(R.id.order_head_des1)).getText().toString();
            String down = ((TextView) row.findViewById(R.id.tv_down_time)).getText().toString();
            // Each row is matched through its own add time, so a countdown that belongs to another
            // row fails here.
            assertTrue(added + " " + down, down.startsWith(left.get(added)));
        }
    }

    /** Runs the steps while the server answers the api with a failure. */
    private void failing(String api, Runnable steps) {
        withRoute(api, call -> { throw new MallServer.ApiError("系统繁忙"); }, steps);
    }

    /** Taps the row's button, confirming its dialog when one opens. */
    private static void operate(Activity a, String goods, String button) {
        // Resetting first means getLatestDialog can only return a dialog opened by this tap, not
        // one left from an earlier operation.
        ShadowDialog.reset();
        click(find(row(find(a.getWindow().getDecorView(), goods)), button));
        if (ShadowDialog.getLatestDialog() != null) click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
    }

    /** Each row's state and visible buttons. */
    private static String actions(Activity a, String... goods) {
        StringBuilder out = new StringBuilder();
        for (String g : goods) {
            View row = row(find(a.getWindow().getDecorView(), g));
            out.append(shown(row.findViewById(R.id.item_order_state))).append(shown(row.findViewById(R.id.item_order_btn1)))
                    .append(shown(row.findViewById(R.id.item_order_btn2))).append(shown(row.findViewById(R.id.cb_check))).append(',');
        }
        return out.toString();
    }

    /**
     * Reads the parent of each of the three personal-tab entries, so the count shown beside each
     * entry is part of the text.
     */
    private static String badges(Activity m) {
        return shown((View) m.findViewById(R.id.centre_to_be_paid).getParent()) + shown((View) m.findViewById(R.id.centre_to_be_receive).getParent())
                + shown((View) m.findViewById(R.id.centre_have_received).getParent());
    }

    /**
     * Reads an order's stored status from the server's table.
     */
    private int status(long id) {
        return server.store.find("orderform", id).get("status").getAsInt();
    }
}
