/*
 * Opens a chef's profile built from the server's stored chef row and checks its two tabs. The
 * services tab is paged to its end, the evaluations tab shows four score bars, and a service row
 * opens the service detail. The two static helpers are public so other screen tests can open a
 * profile and read the score bars.
 */
package com.brinomex.family.cuisine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.server.MallServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChefServiceInfoActivityTest extends MallTest {

    /** The chef profile as a map marker opens it (the chef of that user id as the server lists him). */
    public static Activity profile(long chefId) {
        // The stored row is turned into a Chef with Gson and passed whole as the "chef" extra.
        Chef chef = new Gson().fromJson(MallServer.get().store.find("chef", chefId), Chef.class);
        return open(new Intent(RuntimeEnvironment.getApplication(), ChefServiceInfoActivity.class).putExtra("chef", chef)).get();
    }

    /** The four score bars of the evaluations tab. */
    public static String scores(Activity a) {
        StringBuilder s = new StringBuilder();
        // Reads the bars in the order taste, attitude, door speed, health.
        for (int id : new int[]{R.id.rb_taste_like, R.id.rb_serve_attitude, R.id.rb_door_speed, R.id.rb_health_state}) {
            s.append(((RatingBar) a.findViewById(id)).getRating()).append(' ');
        }
        // trim drops the trailing space, so four bars give for example "5.0 4.0 3.0 2.0".
        return s.toString().trim();
    }

    @Test
    public void theChefsServicesComePagedAndTheEvaluationsWithTheirScoresAServiceOpensItsDetail() {
        for (int i = 1; i <= 20; i++) {                                  // 王五 has 21 services: two pages
            // Copies of service 3 with new names and no id belong to the same chef.
            JsonObject more = server.store.find("chefservice", 3).deepCopy();
            more.remove("id");
            more.addProperty("name", "私房菜" + i);
            more.addProperty("addTime", "2019-01-01 09:00:00");
            server.store.insert("chefservice", more);
        }
        login();
        Activity a = profile(2);
        waitFor(() -> shown(a).contains("没有更多了"));
        String services = shown(a);
        assertTrue(services, services.startsWith("返回|TA的服务|王五|电话：13800000003|服务|评价|王五川菜|麻婆豆腐|每天 21:00:00|到厨师家用餐|¥68.00|"));
        // split without a limit drops trailing empty strings, which is harmless here because text
        // follows the last match; 21 means both pages are shown.
        assertEquals(21, services.split("到厨师家用餐").length - 1);

        click(a.findViewById(R.id.rb_evaluate));
        waitFor(() -> shown(a).contains("|张三|2019-04-21 12:00:00|麻婆豆腐很地道，师傅准时上门|"));
        // The scores of the seeded evaluation.
        assertEquals("5.0 4.0 5.0 4.0", scores(a));

        click(a.findViewById(R.id.rb_service));
        shown(a);
        click(row(find(a.getWindow().getDecorView(), "王五川菜")));
        Intent detail = nextStarted();
        // identify 1 is the extra the profile hands to the detail screen.
        assertEquals(1, detail.getIntExtra("identify", 0));
        Activity d = open(detail).get();
        View dish = find(d.getWindow().getDecorView(), "麻婆豆腐 川菜 烧");
        click((View) dish.getParent());                                  // unfolds the dish
        assertEquals("返回|服务详情|王五川菜|麻婆豆腐 川菜 烧|提供原材料|是|材料|豆腐/5元，牛肉末/12元|调料|豆瓣酱，花椒|调料费|3.00元|备注|麻辣鲜香|"
                + "月子餐|服务方式|到厨师家用餐|服务时间|0000-00-00 21:00:00|服务费|￥68.00|正宗川味|请求为我服务|", shown(d));
    }
}
