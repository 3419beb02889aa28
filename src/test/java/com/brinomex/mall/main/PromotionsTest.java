/*
 * Tests the seckill, groupon, hot-sell and full-reduction screens against the server's goods and
 * cart. times() shifts a goods' promotion window relative to the current clock, promotionCart()
 * reads the logged-in user's promotion rows of the cart back from the store, and tap() clicks a
 * button inside a goods row. The seckill and groupon tests then advance the main looper by hours
 * so countdowns pass their start or end. After each step they check the text, the cart contents
 * and the recycled rows.
 */
package com.brinomex.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.utils.DateUtils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.groupon.GrouponActivity;
import com.brinomex.mall.server.MallServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

public class PromotionsTest extends MallTest {

    /**
     * One hour in milliseconds; offsets are built from it, e.g. -2 * H for two hours ago.
     */
    static final long H = 3_600_000;

    /** Sets a promotion's start and end (prefix seckill or gb) relative to now. */
    static void times(long goodsId, String prefix, long start, long end) {
        JsonObject g = MallServer.get().store.find("goods", goodsId);
        // Times are formatted from the current clock, so the countdowns are matched with patterns
        // such as 00:5\d:\d\d rather than exact values.
        g.addProperty(prefix + "Starttime", DateUtils.formatYMDHMS(System.currentTimeMillis() + start));
        g.addProperty(prefix + "Endtime", DateUtils.formatYMDHMS(System.currentTimeMillis() + end));
    }

    /** The user's promotion rows of the cart: "goodsId@price", e.g. "15@79.00 3@29.90". */
    static String promotionCart() {
        StringBuilder b = new StringBuilder();
        // Only user 1's rows with a promotionType above 0 count, so plain cart rows are left out;
        // the store's order gives the order of the result.
        for (JsonObject r : MallServer.get().store.where("goodscart", "userId", 1)) {
            if (r.get("promotionType").getAsInt() > 0) b.append(r.get("goodsId")).append('@').append(r.get("price").getAsBigDecimal()).append(' ');
        }
        return b.toString().trim();
    }

    /** Taps the view of that id in the row of the goods, as a user does. */
    static void tap(Activity a, String goods, int id) {
        // Showing the screen first lays out the rows so the goods name can be found; the pause
        // after the click gives the cart request time to finish.
        shown(a);
        click(row(find(a.getWindow().getDecorView(), goods)).findViewById(id));
        settle(300);
    }

    @Test
    public void seckillRowsCountDownToTheirStartOrEndAndOnlyRunningOnesGoToTheCartAtTheSeckillPrice() {
        // Three windows: one starting in 1 h, one that ended 1 s ago, and one running for 5 more
        // hours. The list then shows a start countdown under an hour, 活动已结束, and an end countdown
        // under five hours.
        times(3, "seckill", H, 2 * H);                          // not started
        times(10, "seckill", -2 * H, -1000);                    // ended
        times(15, "seckill", -H, 5 * H);                        // running
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), SecondKillActivity.class)).get();
        waitFor(() -> shown(a).contains("每日坚果礼盒"));
        String text = shown(a);
        assertTrue(text, text.matches(".*\\|赣南脐橙\\|距开始00:5\\d:\\d\\d\\|¥29.90\\|箱\\|马上抢\\|压榨一级花生油\\|活动已结束\\|"
                + "¥59.90\\|桶\\|马上抢\\|每日坚果礼盒\\|距结束04:5\\d:\\d\\d\\|¥79.00\\|盒\\|.*"));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.global_recyclerview)).getAdapter();
        int count = rows.getData().size();
        ((SecondKillActivity) a).refresh(-1);                       // page 1 again replaces the rows
        settle(500);
        waitFor(() -> shown(a).contains("每日坚果礼盒"));
        // The row count must equal the one from before the refresh, so page 1 was not appended a
        // second time.
        assertEquals(count, rows.getData().size());
        tap(a, "每日坚果礼盒", R.id.btn_flash_sale);
        // Logged out, tapping the running goods ends in the expired-login toast and adds nothing
        // to the cart.
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        login();
        tap(a, "赣南脐橙", R.id.btn_flash_sale);
        tap(a, "压榨一级花生油", R.id.btn_flash_sale);
        tap(a, "每日坚果礼盒", R.id.btn_flash_sale);
        waitFor(() -> promotionCart().equals("15@79.00"));       // only the running one

        // One hour and a second later, goods 3's start has passed, and its row now counts toward
        // an end about 1 h 59 min away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H + 1000));
        assertTrue(shown(a).contains("|赣南脐橙|距结束01:5"));         // started: now counts down to its end
        tap(a, "赣南脐橙", R.id.btn_flash_sale);
        waitFor(() -> promotionCart().equals("15@79.00 3@29.90"));
        // Two more hours take goods 3 past its end, and its row is removed from the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * H));
        assertFalse(shown(a).contains("赣南脐橙"));                    // ended: the row goes
        Collections.reverse(rows.getData());                            // rows rebound to another item keep nothing of the one before
        rows.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(shown(a), shown(a).contains("|压榨一级花生油|活动已结束|"));
        assertFalse(row(find(a.getWindow().getDecorView(), "压榨一级花生油")).findViewById(R.id.btn_flash_sale).hasOnClickListeners());
    }

    @Test
    public void grouponRowsCountDownToTheirStartOrEndAndOnlyRunningOnesGoToTheCartAtTheGroupPrice() {
        // The same three windows as the seckill test, on goods 1, 7 and 15, with the group price
        // going into the cart.
        times(1, "gb", H, 2 * H);                               // not started
        times(7, "gb", -2 * H, -1000);                          // ended
        times(15, "gb", -H, 5 * H);                             // running
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), GrouponActivity.class)).get();
        waitFor(() -> shown(a).contains("每日坚果礼盒"));
        String text = shown(a);
        assertTrue(text, text.matches("返回\\|团购\\|\\|00:5\\d:\\d\\d\\|烟台红富士苹果\\|¥25.90\\|/箱\\|去购买\\|预计送达：成团后次日\\|"
                + "活动已结束\\|农家土鸡蛋\\|¥19.90\\|/盒\\|去购买\\|.*\\|活动结束\\|04:5\\d:\\d\\d\\|每日坚果礼盒\\|¥85.00\\|.*"));
        tap(a, "每日坚果礼盒", R.id.btn_flash_sale);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        login();
        tap(a, "烟台红富士苹果", R.id.btn_flash_sale);
        tap(a, "农家土鸡蛋", R.id.btn_flash_sale);
        tap(a, "每日坚果礼盒", R.id.btn_flash_sale);
        waitFor(() -> promotionCart().equals("15@85.00"));       // only the running one

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(H + 1000));
        assertTrue(shown(a).contains("|团购开始|01:5"));               // started: now counts down to its end
        tap(a, "烟台红富士苹果", R.id.btn_flash_sale);
        waitFor(() -> promotionCart().equals("15@85.00 1@25.90"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * H));
        text = shown(a);                                                // ended: the row goes, the others keep theirs
        assertTrue(text, text.matches("返回\\|团购\\|活动已结束\\|农家土鸡蛋\\|.*\\|活动结束\\|04:5\\d:\\d\\d\\|每日坚果礼盒\\|.*"));

        GrouponActivity g = (GrouponActivity) a;                        // a category refresh lists its goods alone, once
        g.refresh(17);
        waitFor(() -> shown(a).matches("返回\\|团购\\|活动结束\\|0\\d:\\d\\d:\\d\\d\\|每日坚果礼盒\\|[^每]*"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Goods 7's window is moved ahead before category 11 loads, so its row rebinds the one
        // that showed 17's running goods.
        times(7, "gb", H, 2 * H);
        g.refresh(11);                                                  // not started: its recycled row takes no buy tap
        waitFor(() -> shown(a).matches("返回\\|团购\\|\\|00:5\\d:\\d\\d\\|农家土鸡蛋\\|[^每]*"));
        tap(a, "农家土鸡蛋", R.id.btn_flash_sale);
        g.onLoadMoreRequested();                                        // an empty next page keeps the rows
        settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));   // its row counts to its start alone, not to the end of 17's
        assertTrue(shown(a), shown(a).matches("返回\\|团购\\|\\|00:5\\d:\\d\\d\\|农家土鸡蛋\\|[^每]*"));
        // The cart is unchanged by the tap on the not-started row and by the empty page.
        assertEquals("15@85.00 1@25.90", promotionCart());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * H));   // timers left over end without a crash
    }

    @Test
    public void hotSellAndFullReductionPageBy20AndAddToTheCart() {
        // Fifteen copies of goods 3 give 21 hot goods: page 1 holds 20, page 2 holds the 21st, and
        // an empty page then ends the list.
        for (int i = 0; i < 15; i++) server.store.insert("goods", server.store.find("goods", 3).deepCopy());   // 21 hot goods
        Activity hot = open(new Intent(RuntimeEnvironment.getApplication(), HotSellActivity.class)).get();
        RecyclerView list = hot.findViewById(R.id.global_recyclerview);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
        waitFor(() -> shown(hot).endsWith("|21|每日坚果礼盒||零食小铺|¥99.00|/盒|¥128.00|没有更多了|"));   // page 2, then an empty page
        login();
        tap(hot, "每日坚果礼盒", R.id.iv_add_cart);
        waitFor(() -> server.store.where("goodscart", "goodsId", 15).size() == 1);

        Activity full = open(new Intent(hot, FullReductionActivity.class)).get();
        waitFor(() -> shown(full).endsWith("|赣南脐橙|¥39.90|箱|¥49.90|没有更多了|"));         // the copies come last
        // The full-reduction list ends with 32 rows, the 15 copies among them.
        assertEquals(32, ((BaseQuickAdapter<?, ?>) ((RecyclerView) full.findViewById(R.id.global_recyclerview)).getAdapter()).getData().size());
        ViewPager banner = (ViewPager) ((ViewGroup) full.findViewById(R.id.banner_590)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
    }
}
