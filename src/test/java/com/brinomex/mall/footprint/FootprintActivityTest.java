/*
 * Checks that opening a goods detail writes a footprint row for today, and that the personal tab's
 * footprint page shows one day's goods at a time. The test inserts a second footprint dated the
 * same day one month earlier. It then steps the calendar back with its first header button to
 * reach that day and opens that day's goods. Finally it makes the history route fail, to check the
 * retry row and that the loading dialog closes.
 */
package com.brinomex.mall.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.main.MainUI;
import com.brinomex.mall.server.MallServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FootprintActivityTest extends MallTest {

    @Test
    public void openingADetailRecordsItAndTheCalendarListsEachDaysGoods() {
        login();
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), McGoodsDetailActivity.class).putExtra("goods_id", 3L)).get();
        waitFor(() -> shown(detail).contains("进店逛逛"));
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // Row 6 is the footprint the detail just recorded. Only the date part of browseTime is
        // compared, since the time of day varies.
        JsonObject recorded = server.store.find("footprint", 6);
        assertEquals("1 3 " + today, recorded.get("userId") + " " + recorded.get("goodsId") + " "
                + recorded.get("browseTime").getAsString().substring(0, 10));
        day.add(Calendar.MONTH, -1);                                        // the same day a month before
        JsonObject before = new JsonObject();
        before.addProperty("userId", 1);
        before.addProperty("goodsId", 4);
        // The fixed 09:00 time means only the day matters. From here on, day holds the earlier
        // date, which the header check reuses.
        before.addProperty("browseTime", new SimpleDateFormat("yyyy-MM-dd 09:00:00").format(day.getTime()));
        server.store.insert("footprint", before);

        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        click(main.findViewById(R.id.main_tab_personal));
        click(main.findViewById(R.id.sc_footprint));
        Activity a = open(nextStarted()).get();
        waitFor(() -> shown(a).contains("|赣南脐橙|¥39.90|"));
        assertFalse(shown(a).contains("泰国金枕榴莲"));
        ViewGroup calendar = a.findViewById(R.id.slSchedule);
        click(((ViewGroup) calendar.getChildAt(0)).getChildAt(0));          // ‹ : the month before
        waitFor(() -> shown(a).contains("|泰国金枕榴莲|¥128.00|"));
        // The header shows year, month and day. Calendar.MONTH is zero-based, so one is added: a
        // March date has MONTH 2 and reads 3月.
        assertTrue(shown(a).startsWith("返回|我的足迹|" + day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月"
                + day.get(Calendar.DAY_OF_MONTH) + "日|"));
        assertFalse(shown(a).contains("赣南脐橙"));
        click(row(find(a.getWindow().getDecorView(), "泰国金枕榴莲")));
        assertEquals(Long.valueOf(4), nextStarted().getExtras().get("goods_id"));

        // For the requests made inside the block, the history route throws an ApiError.
        withRoute("goods/goodsbrowsehistory", call -> { throw new MallServer.ApiError("系统繁忙"); }, () -> {   // the next day's list fails
            click(((ViewGroup) calendar.getChildAt(0)).getChildAt(0));
            waitFor(() -> shown(a).contains("加载失败，点击重试"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());       // the loading dialog goes
        });
    }
}
