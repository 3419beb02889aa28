package com.brinomex.family.cuisine.request;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.family.cuisine.service.ServiceDetailActivity;
import com.brinomex.mall.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ServiceRequestActivityTest extends FamilyTest {

    /** Sends the request of a service's detail, opened as the chef's profile (1) or a requirement's marker (2) opens it. */
    private void request(String table, long id, int identify) {
        Activity d = open(new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class).putExtra("identify", identify)
                .putExtra("family_service", new Gson().fromJson(server.store.find(table, id), FamilyService.class))).get();
        click(d.findViewById(R.id.service_confirm));
        waitFor(d::isFinishing);
    }

    /** The user's requests as the map's 接单 (2) or the socket dialog (1) opens them, once loaded. */
    private Activity requests(int identify) {
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), ServiceRequestActivity.class).putExtra("identify", identify)).get();
        waitFor(() -> shown(a).contains("取消订单|"));
        return a;
    }

    /** Taps the first row's confirm button: the answer, the order made and the list left. */
    private String confirm(Activity a, String label) {
        ShadowToast.reset();
        click(find(a.getWindow().getDecorView(), label));
        waitFor(() -> toast() != null);
        settle(500);                                                        // the list reloads
        List<JsonObject> orders = server.store.table("chefserviceorder");
        return toast() + " " + fields(orders.get(orders.size() - 1), "buyerId", "serviceUserId", "serviceTable", "chefServiceId",
                "menuIds", "orderPrice", "status") + shown(a);
    }

    @Test
    public void aRequestFromTheDetailIsListedToTheOtherUserWhoseConfirmationMakesTheOrder() {
        login();                                                            // 张三 asks 李四 for 李四家常菜
        request("chefservice", 1, 1);
        assertEquals("返回|服务请求|李四家常菜|红烧肉/清炒时蔬|每天 20:00:00|上门烹饪|¥98.00|取消订单|"
                + "周末家宴|糖醋排骨|2019-05-04 18:00:00|上门烹饪|¥150.00|取消订单|确认订单|", shown(requests(1)));

        login("13800000002", "654321", 2);                                  // 李四 takes it
        assertEquals("下单成功 1|2|chefservice|1|1,2|98.00|10|返回|接单|", confirm(requests(2), "确认接单"));

        request("chefrequired", 1, 2);                                      // and offers to cook 周末家宴
        login();
        Activity offers = requests(1);                                      // 李四's offer above 王五's
        assertEquals("下单成功 1|2|chefrequired|1|5|150.00|10|返回|服务请求|周末家宴|糖醋排骨|2019-05-04 18:00:00|上门烹饪|¥150.00|取消订单|确认订单|",
                confirm(offers, "确认订单"));
    }
}
