/*
 * Evaluates received orders through the evaluation center and checks what the server stores, then
 * posts raw comment requests to check the server's refusals. The center lists goods awaiting
 * evaluation on one tab and stores on another. evaluate() opens the form from a row, fills it in
 * and submits it, then passes the result back so the center reloads. A separate list screen then
 * shows a goods' comments together with their photos.
 */
package com.brinomex.mall.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EvaluateTest extends MallTest {

    /** Evaluates from the list's row showing the name: opens the form, writes the text, submits, hands the result back. */
    private Activity evaluate(Activity center, String name, String text) throws Exception {
        // The row's evaluate button starts the form, and the started intent is opened as a real
        // activity.
        click(row(find(center.getWindow().getDecorView(), name)).findViewById(R.id.to_evaluate));
        Intent intent = nextStarted();
        Activity form = open(intent).get();
        // Only this goods gets a description rating of 3 and a photo; the other forms keep their
        // initial ratings.
        if (name.equals("泰国金枕榴莲")) {
            ((RatingBar) form.findViewById(R.id.insert_evaluate_describe)).setRating(3);
            pickPhoto(form, R.id.insert_evaluate_photo1);
        }
        ((EditText) form.findViewById(R.id.insert_evaluate_content)).setText(text);
        click(form.findViewById(R.id.insert_evaluate_commit));
        // The form finishes on a successful submit, and back() then delivers its result to the
        // center.
        waitFor(form::isFinishing);
        back(center, intent, form);
        return form;
    }

    @Test
    public void evaluatingFromTheCenterWritesTheCommentsAndEmptiesBothTabs() throws Exception {
        login();
        Activity center = open(new Intent(RuntimeEnvironment.getApplication(), EvaluateCenterActivity.class)).get();
        waitFor(() -> shown(center).contains("泰国金枕榴莲|") && shown(center).contains("农家土鸡蛋|"));
        evaluate(center, "泰国金枕榴莲", "榴莲很香");
        assertEquals("评价成功", toast());
        // The evaluated goods leaves the list, while the other goods stays.
        waitFor(() -> !shown(center).contains("泰国金枕榴莲|") && shown(center).contains("农家土鸡蛋|"));
        JsonObject comment = server.store.find("orderformcomment", 6);
        // The picked photo is stored under a comment/ path.
        assertTrue(comment.get("photoURLs").getAsString().startsWith("comment/"));
        JsonObject store = server.store.find("sellerstore", 1);
        // Store 1's description score follows the 3 given above, and its logistics score reads 5.
        assertEquals(3, store.get("goodsDescriptionScore").getAsInt());
        assertEquals(5, store.get("goodsLogisticsScore").getAsInt());
        evaluate(center, "农家土鸡蛋", "新鲜");
        waitFor(() -> !shown(center).contains("农家土鸡蛋|"));              // the last one leaves the list too
        // Once both goods are evaluated, order 4's status reads 60.
        assertEquals(60, server.store.find("orderform", 4).get("status").getAsInt());

        // Three more paths are appended to the stored comment, separated by commas like the first.
        comment.addProperty("photoURLs", comment.get("photoURLs").getAsString() + ",comment/2.jpg,comment/3.jpg,comment/4.jpg");
        Activity goods = open(new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class).putExtra("goods_id", 4L)).get();
        waitFor(() -> shown(goods).contains("张三|") && shown(goods).contains("榴莲很香|"));
        assertEquals(View.VISIBLE, row(find(goods.getWindow().getDecorView(), "榴莲很香")).findViewById(R.id.evaluateImg3).getVisibility());   // 4 photos: the first 3 show

        // The store tab lists the store whose order is still waiting for a service evaluation.
        click(center.findViewById(R.id.be_service_evaluate));
        waitFor(() -> shown(center).contains("鲜果时光|"));
        Activity service = evaluate(center, "鲜果时光", "送得很快");
        // Opened from the store tab, the same form shows the service evaluation title.
        assertTrue(shown(service).contains("服务评价"));
        waitFor(() -> !shown(center).contains("鲜果时光|"));
        // The store comment is stored as row 8 with the text typed into the form.
        assertEquals("送得很快", server.store.find("orderformcomment", 8).get("context").getAsString());
    }

    private String post(String api, String json) {
        // A one-element array lets the callback set the body, which the wait polls for. A failure
        // leaves it null, so the wait keeps going.
        final String[] body = {null};
        OkHttp3Utils.getInstance().post(getClass(), api, json, new OkHttp3Utils.ResultCallback() {
            @Override public void onResponse(String b) { body[0] = b; }
            @Override public void onFailure(String error) { }
        });
        waitFor(() -> body[0] != null);
        JsonObject answer = JsonParser.parseString(body[0]).getAsJsonObject();
        // Returns data when it is present, otherwise the message, so refusals come back as their
        // text.
        return answer.get(answer.get("data").isJsonNull() ? "msg" : "data").getAsString();
    }

    @Test
    public void theServerRefusesWhatCannotBeEvaluated() {
        login();
        // The score run ends with the logistics key, so each use appends its value and the closing
        // brace.
        String stars = ",\"goodsDescriptionScore\":5,\"goodsServicesScore\":5,\"goodsLogisticsScore\":";
        String goods4 = "{\"orderNumber\":2025060400004,\"goodsId\":4,\"context\":\"香\"" + stars;
        // A logistics score of 0 is refused as a missing score.
        assertEquals("请为描述、服务和物流打分", post("orderformcomment/saveGoodsComment", goods4 + "0}"));
        // Goods 7 without any text is refused for lacking content.
        assertEquals("请填写评价内容", post("orderformcomment/saveGoodsComment", "{\"orderNumber\":2025060400004,\"goodsId\":7" + stars + "5}"));
        // The first complete comment is accepted, so the same goods is refused on the next try.
        post("orderformcomment/saveGoodsComment", goods4 + "5}");
        assertEquals("该商品已评价", post("orderformcomment/saveGoodsComment", goods4 + "5}"));
        // An order that has not been received yet cannot get a store comment.
        assertEquals("订单未收货，不能评价", post("orderformcomment/saveStoreComment", "{\"orderNumber\":2025060300003,\"context\":\"好\"" + stars + "5}"));
        String store4 = "{\"orderNumber\":2025060400004,\"context\":\"好\"" + stars + "5}";
        // A store comment is accepted once, and the repeat is refused.
        post("orderformcomment/saveStoreComment", store4);
        assertEquals("该订单已评价", post("orderformcomment/saveStoreComment", store4));
    }
}
