/*
 * Seeds extra copies of an unfinished order, opens the buyer's order list and follows it through
 * both pages. A confirmation then moves one order from the unfinished tab to the finished tab, and
 * a rebooking carries the order's service. The list is read as the joined screen text, so row
 * counts come from counting a row's text in it.
 */
package com.brinomex.family.cuisine.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Pattern;

public class FamilyOrderActivityTest extends MallTest {

    /**
     * Pattern.quote is needed because '|' is a regex operator, and limit -1 keeps trailing empty
     * strings so a match at the very end still counts: "a|b|a|" split on "a|" gives ["", "b|",
     * ""], so 3 - 1 = 2.
     */
    private static int count(Activity a, String text) {
        return shown(a).split(Pattern.quote(text), -1).length - 1;
    }

    @Test
    public void theBuyersOrdersComeTwentyAPageAndAConfirmedOneMovesToTheFinishedList() {
        for (int i = 1; i <= 20; i++) {                                      // 21 unfinished orders: two pages
            // Each copy drops its id and gets its own order number, so the store gains 20 distinct
            // rows.
            JsonObject more = server.store.find("chefserviceorder", 3).deepCopy();
            more.remove("id");
            more.addProperty("orderNumber", 201904010000L + i);
            more.addProperty("addTime", "2019-04-01 09:00:00");
            server.store.insert("chefserviceorder", more);
        }
        login();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), FamilyOrderActivity.class).putExtra("identify", 1)).get();
        // The footer appears once the second page has loaded, so the count covers all 21 rows.
        waitFor(() -> shown(a).contains("没有更多了"));
        assertEquals(21, count(a, "李四包月午餐|番茄炒蛋|每天 12:00:00|上门烹饪|¥1200.00|确认完成|再次预约|"));

        click(find(a.getWindow().getDecorView(), "确认完成"));              // the newest: 201905020001
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        // After confirming, the list reloads with one fewer row carrying the confirm button.
        waitFor(() -> "已确认服务完成".equals(toast()) && count(a, "确认完成") == 20 && shown(a).contains("没有更多了"));
        // The confirmed order's stored status is 20.
        assertEquals(20, server.store.where("chefserviceorder", "orderNumber", "201905020001").get(0).get("status").getAsInt());

        click(a.findViewById(R.id.order_type_completed));
        waitFor(() -> shown(a).contains("没有更多了"));
        assertEquals("返回|我的订单|未完成|已完成|李四包月午餐|番茄炒蛋|每天 12:00:00|上门烹饪|¥1200.00|再次预约|"
                + "李四家常菜|红烧肉/清炒时蔬|每天 20:00:00|上门烹饪|¥98.00|再次预约|王五川菜|麻婆豆腐|每天 21:00:00|到厨师家用餐|¥68.00|再次预约|没有更多了|", shown(a));
        click(find(a.getWindow().getDecorView(), "再次预约"));
        Intent detail = nextStarted();
        assertEquals("李四包月午餐", ((FamilyService) detail.getSerializableExtra("family_service")).getName());
        // Only the simple class name is compared, whatever package prefix getShortClassName keeps.
        assertEquals("ServiceDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
