/*
 * Opens the service detail with different "identify" and "is_order_service" extras and checks
 * which button label shows and which request the tap sends. The cases are a customer's service
 * request, an order confirmed on a customer's requirement, an offer, and a repeated offer. Each
 * send is read back as one string made of the toast, whether the page closed, and the last stored
 * row.
 */
package com.brinomex.family.cuisine.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ServiceDetailActivityTest extends MallTest {

    /**
     * The service is taken from the stored row of the given table and id and passed as the
     * "family_service" extra.
     */
    private Activity detail(String table, long id, int identify, boolean order) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class).putExtra("identify", identify)
                .putExtra("is_order_service", order)
                .putExtra("family_service", new Gson().fromJson(server.store.find(table, id), FamilyService.class))).get();
    }

    private static String label(Activity a) {
        TextView button = a.findViewById(R.id.service_confirm);
        // Returns "hidden" unless VISIBLE, so GONE and INVISIBLE read the same.
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "hidden";
    }

    /** Taps the button: the answer shown, whether the page closed, and the last row of the table the request wrote. */
    private String send(Activity a, String table) {
        // Clearing toasts lets the wait below end only on the answer to this tap.
        ShadowToast.reset();
        click(a.findViewById(R.id.service_confirm));
        waitFor(() -> toast() != null);
        List<JsonObject> rows = server.store.table(table);
        JsonObject last = rows.get(rows.size() - 1);
        // buyerId and serviceUserId print through JsonElement.toString, so numbers show bare;
        // "请求已发送，请等待厨师确认 关闭 1>2 chefservice1" reads as buyer 1, chef user 2, table chefservice,
        // service 1.
        return toast() + (a.isFinishing() ? " 关闭 " : " ") + last.get("buyerId") + ">" + last.get("serviceUserId")
                + " " + last.get("serviceTable").getAsString() + last.get("chefServiceId");
    }

    @Test
    public void theExtrasPickTheButtonsLabelAndTheRequestItSends() {
        login();                                                        // customer 张三
        // identify -1 hides the button.
        assertEquals("hidden", label(detail("chefservice", 1, -1, false)));
        Activity ask = detail("chefservice", 1, 1, false);
        assertEquals("请求为我服务", label(ask));
        assertEquals("请求已发送，请等待厨师确认 关闭 1>2 chefservice1", send(ask, "servicemessage"));

        login("13800000002", "654321", 2);                              // chef 李四, at 张三's requirement 周末家宴
        // With is_order_service set, identify 1 and 2 give different labels, and only identify 2's
        // tap is sent, storing an order.
        assertEquals("确认订单", label(detail("chefrequired", 1, 1, true)));
        Activity take = detail("chefrequired", 1, 2, true);
        assertEquals("确认服务", label(take));
        assertEquals("下单成功 关闭 1>2 chefrequired1", send(take, "chefserviceorder"));
        Activity offer = detail("chefrequired", 1, 2, false);
        assertEquals("申请为TA服务", label(offer));
        assertEquals("申请已发送，请等待对方确认 关闭 1>2 chefrequired1", send(offer, "servicemessage"));
        Activity again = detail("chefrequired", 1, 2, false);
        // The repeated offer is refused, the page stays open, and the last row is still the
        // earlier offer.
        assertEquals("已发送过请求，请等待对方确认 1>2 chefrequired1", send(again, "servicemessage"));
    }
}
