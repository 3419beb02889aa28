/*
 * Fills the release form through its own views and dialogs and checks what is stored. The first
 * test releases a requirement from the map with a dish, a utensil, a method, a time and a place,
 * then finds it on the map and in the user's releases. The second test checks the prompt for each
 * missing field, both in the form and in the dish editor, and then a chef's service, which takes
 * the level and the place from the chef config. The last test checks the time picker after 23:00.
 * A dish is saved in its own screen and returned to the release screen, whose total adds dishes,
 * utensils and the service fee.
 */
package com.brinomex.family.cuisine.service.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.mall.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ReleaseServiceActivityTest extends FamilyTest {

    /** Adds an entry to a flow through its add button and MaterialDialog; the dialog's prompt, if any. */
    private static String material(Activity a, int flow, String name, String price) {
        ViewGroup items = a.findViewById(flow);
        // The add button is expected to be the flow's last child, so new entries go before it.
        click(items.getChildAt(items.getChildCount() - 1).findViewById(R.id.ic_add));
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.material_name)).setText(name);
        // A null price leaves the price field untouched, as for seasonings, which carry none.
        if (price != null) ((TextView) d.findViewById(R.id.material_price)).setText(price);
        click(d.findViewById(R.id.custom_dialog_positive));
        // A rejected entry keeps the dialog open, so its toast is the prompt; an accepted one
        // closes it and null is returned.
        return d.isShowing() ? toast() : null;
    }

    /** Adds 红烧肉 (鲁菜, 红烧: ×1.2) of 30 + 2 through EditServiceCuisineActivity. */
    private static void dish(Activity release) {
        click(release.findViewById(R.id.add_service_cuisine));
        Intent started = nextStarted();
        Activity e = open(started).get();
        ((TextView) e.findViewById(R.id.dishes_name)).setText("红烧肉");
        pick(e, R.id.sc_cuisine_category, "鲁菜");
        pick(e, R.id.sc_practice, "红烧");
        material(e, R.id.flow_material, "五花肉", "30");
        material(e, R.id.flow_seasoning, "酱油", null);
        ((TextView) e.findViewById(R.id.seasoning_fee)).setText("2.");
        click(e.findViewById(R.id.bar_btn));
        back(release, started, e);
    }

    /** 每天 00:00 from the time picker. */
    private static void time(Activity release) {
        click(release.findViewById(R.id.sc_service_time));
        // Confirming the defaults gives 每天 00:00, stored below with an all-zero date part.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void aRequirementReleasedFromTheMapShowsThereAndInMyReleases() {
        login("13800000002", "654321", 2L);                                   // chef 李四, as a customer
        Activity map = openMap();
        click(map.findViewById(R.id.map_release));
        Activity r = open(nextStarted()).get();
        ((TextView) r.findViewById(R.id.service_name)).setText("生日宴");
        pick(r, R.id.sc_service_chef, "中级厨师");                           // guide price 1.5
        dish(r);
        material(r, R.id.flow_kitchen_utensils, "砂锅", "15");
        pick(r, R.id.sc_service_method, "上门烹饪");
        time(r);
        place(r, "东长安街 3 号", 39.9163, 116.4049);
        // 32 for the dish, 15 for the pot and a service fee of 1.80, the guide price 1.5 times
        // 红烧's 1.2: 32 + 15 + 1.80 = 48.80.
        assertTrue(shown(r), shown(r).contains("|服务地点|东长安街 3 号|服务费|¥1.80|月子餐||合计：48.80元|"));
        click(r.findViewById(R.id.release));
        waitFor(r::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject saved = server.store.where("chefrequired", "name", "生日宴").get(0);
        assertEquals("2|48.80|0000-00-00 00:00:00|砂锅/15元|上门烹饪|39.9163|",
                fields(saved, "userId", "serviceFee", "serviceEndTime", "tools", "typeName", "latitude"));
        // totalPrice 32 is the meat's 30 plus the seasoning fee 2; the seasoning itself has no
        // price.
        assertEquals("鲁菜|红烧|五花肉/30元|酱油|32|", fields(saved.getAsJsonArray("serviceMenus").get(0).getAsJsonObject(),
                "cuisineName", "cuisineMethodName", "rawMaterialList", "seasoningList", "totalPrice"));

        identity(map, 1);                                                    // as a chef: the requirements near
        assertEquals("[生日宴, 周末家宴]", names(map).toString());    // nearest first
        // The first marker is the requirement just placed.
        assertEquals(39.9163, map(map).getMarkers().get(0).getPosition().latitude, 1e-9);
        click(map.findViewById(R.id.sc_my_release));
        Activity mine = open(nextStarted()).get();
        waitFor(() -> shown(mine).contains("|我的需求|我的服务|生日宴|"));
        assertTrue(shown(mine).contains("|家里老人的晚饭|"));
        // The services tab lists chef user 2's own services.
        click(mine.findViewById(R.id.release_service));
        waitFor(() -> shown(mine).contains("|李四家常菜|") && shown(mine).contains("|李四包月午餐|"));
    }

    @Test
    public void missingFieldsGetTheScreensPromptsAndAChefReleasesAtHisOwnPlace() {
        login("13800000002", "654321", 2L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseServiceActivity.class);
        Activity r = open(intent.putExtra("requirements", true)).get();
        View release = r.findViewById(R.id.release);
        // Each tap of release shows the prompt of the first missing field, so fields are filled in
        // the order the screen checks them.
        click(release);
        assertEquals("请输入服务名称", toast());
        ((TextView) r.findViewById(R.id.service_name)).setText("家宴");
        click(release);
        assertEquals("请选择厨师等级", toast());
        click(r.findViewById(R.id.add_service_cuisine));
        // A dish can only be added once a chef level is chosen.
        assertEquals("请先选择厨师等级", toast());
        pick(r, R.id.sc_service_chef, "初级厨师");
        click(release);
        assertEquals("请添加菜品", toast());

        click(r.findViewById(R.id.add_service_cuisine));
        Activity e = open(nextStarted()).get();
        View save = e.findViewById(R.id.bar_btn);
        String[] prompts = {"请输入菜品名称", "请选择菜系", "请选择做法", "请添加材料", "请添加调料", "请输入调料费"};
        // Each pass fills one more field before saving, so prompts[i] is the first field still
        // missing.
        for (int i = 0; i < prompts.length; i++) {
            if (i == 1) ((TextView) e.findViewById(R.id.dishes_name)).setText("鱼");
            if (i == 2) pick(e, R.id.sc_cuisine_category, "粤菜");
            if (i == 3) pick(e, R.id.sc_practice, "清蒸");
            if (i == 4) {
                // The material dialog checks the name first, then the price.
                assertEquals("请输入名称", material(e, R.id.flow_material, "", "5"));
                assertEquals("请输入价格", material(e, R.id.flow_material, "鲈鱼", ""));
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.material_price)).setText("5");
                click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
            }
            if (i == 5) material(e, R.id.flow_seasoning, "姜", null);
            click(save);
            assertEquals(prompts[i], toast());
        }
        // No save got through, so no dish is held.
        assertTrue(ReleaseUtils.getInstance().getCuisines().isEmpty());
        dish(r);
        click(release);
        assertEquals("请选择服务方式", toast());
        pick(r, R.id.sc_service_method, "到厨师家用餐");
        click(release);
        assertEquals("请选择服务时间", toast());
        time(r);
        click(release);
        assertEquals("请选择地点", toast());
        // Still only the two seeded rows: the incomplete form stored nothing.
        assertEquals(2, server.store.table("chefrequired").size());

        // Reusing the intent with requirements false replaces the extra and opens the chef's form.
        Activity s = open(intent.putExtra("requirements", false)).get();    // a chef's service: his level and place
        // The chef config arrives after the screen opens, and the form depends on it.
        waitFor(() -> ReleaseUtils.getInstance().getChefConfig() != null);
        assertEquals(View.GONE, s.findViewById(R.id.sc_service_chef).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.sc_location).getVisibility());
        ((TextView) s.findViewById(R.id.service_name)).setText("家宴");
        dish(s);
        pick(s, R.id.sc_service_method, "到厨师家用餐");
        time(s);
        click(s.findViewById(R.id.release));
        waitFor(s::isFinishing);
        JsonObject saved = server.store.where("chefservice", "name", "家宴").get(0);
        // 33.80 is the dish's 32 plus 1.80, with no utensils; the latitude comes from the chef's
        // own place, since no place was picked.
        assertEquals("33.80|39.918000|到厨师家用餐|", fields(saved, "serviceFee", "latitude", "typeName"));
    }

    @Test
    public void after23OClockTheTimePickerOffersTomorrowAfter每天() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Sets the zone so the local hour is 23: with a UTC hour of 5, (23 - 5 + 36) % 24 - 12 =
        // -6, and 5 - 6 wraps to 23; adding 36 and subtracting 12 keeps the offset between -12 and
        // 11 hours.
        TimeZone.setDefault(new SimpleTimeZone(((23 - utcHour + 36) % 24 - 12) * 3_600_000, "23h"));   // 23:xx here
        try {
            login("13800000002", "654321", 2L);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseServiceActivity.class);
            Activity r = open(intent.putExtra("requirements", true)).get();
            click(r.findViewById(R.id.sc_service_time));
            View ok = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            ((NumberPicker) ((ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).getChildAt(0)).setValue(1);
            click(ok);
            // Formatted in the changed default zone, which SimpleDateFormat uses.
            String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86_400_000L));
            assertTrue(shown(r), shown(r).contains("|" + tomorrow + " 00:00:00|"));
        } finally {
            // Restores the zone so later tests run in the usual one.
            TimeZone.setDefault(zone);
        }
    }
}
