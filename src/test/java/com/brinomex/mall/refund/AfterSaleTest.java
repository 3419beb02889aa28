/*
 * Exercises after-sale end to end. It applies for a return from RefundManageActivity, acts on an
 * application through ApplyAfterSalesActivity opened from RefundActivity's history, pages lists
 * with a failed page retried, and checks the server's own refusals. Each screen opens from the
 * Intent that the previous click started, and back() returns to the screen that called it.
 * Assertions read both the shown texts and the test server's tables: an orderform item's
 * returnStatus follows the state of its orderformreturn record.
 */
package com.brinomex.mall.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.main.RefundManageActivity;
import com.brinomex.mall.server.MallServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;



public class AfterSaleTest extends MallTest {

    /**
     * This is an unfinished JSON object. Each call to post() appends goodsId and its other fields,
     * then the closing brace.
     */
    private static final String ORDER = "{\"orderNumber\":2025060400004,";

    /** The screen the last click started, opened as the app opens it. */
    private Intent started;

    /**
     * Keeps the Intent in started so that a later back() can name the screen it returns from. Each
     * call overwrites started.
     */
    private Activity next() {
        started = nextStarted();
        return open(started).get();
    }

    /** Picks the reason at that row of ReasonActivity (the server's reasons) for the apply screen. */
    private void reason(Activity apply, int position) {
        click(apply.findViewById(R.id.apply_reason));
        Intent intent = nextStarted();
        Activity reasons = open(intent).get();
        ListView list = reasons.findViewById(R.id.global_normal_listview);
        // The reasons come from a server call, so the row is clicked only once the list has an
        // adapter.
        waitFor(() -> list.getAdapter() != null);
        // The row's position also serves as its id, and no row view is passed.
        list.performItemClick(null, position, position);
        back(apply, intent, reasons);
    }

    /**
     * Finds the first order with the record's orderNumber, then its item with the same goodsId. It
     * returns that item's returnStatus and throws if no item matches.
     */
    private int itemStatus(JsonObject ret) {
        for (JsonElement e : server.store.where("orderform", "orderNumber", ret.get("orderNumber").getAsString())
                .get(0).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("goodsId").equals(ret.get("goodsId"))) return item.get("returnStatus").getAsInt();
        }
        throw new AssertionError();
    }

    /**
     * With limit -1, split keeps trailing empty strings, so a match at the end still counts. For
     * example, "x|y|x|" split on "x" gives three pieces, which counts 2. The part is read as a
     * regex.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void applyingFromTheManagementListStoresTheReturnAndTakesTheItemOff() throws Exception {
        login();
        server.store.find("orderformreturn", 2).addProperty("returnStatus", 999);   // the history starts empty
        // Nine copies of order 4, each with a new orderNumber and every item reset to status 0,
        // make ten orders whose items can be applied for.
        for (int i = 1; i <= 9; i++) {                          // ten received orders: two pages of eight
            JsonObject copy = server.store.find("orderform", 4).deepCopy();
            copy.addProperty("orderNumber", 2025061000000L + i);
            for (JsonElement item : copy.getAsJsonArray("items")) item.getAsJsonObject().addProperty("returnStatus", 0);
            server.store.insert("orderform", copy);
        }
        FragmentActivity manage = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), RefundManageActivity.class)).get();
        View list = manage.getSupportFragmentManager().getFragments().get(0).getView();
        // The shop name appears once per order, so 8 means the first page is in.
        waitFor(() -> count(shown(list), "鲜果时光") == 8);
        withRoute("orderform/applist", c -> { throw new MallServer.ApiError("服务器繁忙"); },   // page 2 fails
                () -> waitFor(() -> shown(list).contains("加载失败，点击重试")));
        // The failed page shows a footer, and clicking its row asks for page 2 again.
        click(row(find(list, "加载失败，点击重试")));                     // the retry asks for page 2 again
        waitFor(() -> count(shown(list), "鲜果时光") == 10);
        // Ten orders give 20 items, and 19 of them still offer an application.
        assertEquals(19, count(shown(list), "申请售后"));       // order 4's eggs are in after-sale already

        click(find(list, "申请售后"));
        Intent fromList = nextStarted();
        Activity apply = open(fromList).get();
        assertTrue(shown(apply).contains("申请退货"));
        // Without a reason the commit only raises a toast, synchronously.
        click(apply.findViewById(R.id.apply_commit));
        assertEquals("请选择售后原因", toast());
        // Row 2 of the reasons is the quality reason that is asserted below.
        reason(apply, 2);
        pickPhoto(apply, R.id.apply_photo1);
        ((EditText) apply.findViewById(R.id.apply_description)).setText("开口有异味");
        click(apply.findViewById(R.id.apply_commit));
        waitFor(apply::isFinishing);
        // The new record takes id 3, after the two seeded returns.
        JsonObject ret = server.store.find("orderformreturn", 3);
        // 310 is the state the detail shows as a return awaiting the seller, and the item gets the
        // same status.
        assertEquals(310, ret.get("returnStatus").getAsInt());
        assertEquals("商品质量问题", ret.get("returnReason").getAsString());
        assertEquals("开口有异味", ret.get("buyerReturnContext").getAsString());
        // The picked photo is stored under a path that starts with return/.
        assertTrue(ret.get("photoUrls").getAsString().startsWith("return/"));
        assertEquals(310, itemStatus(ret));

        back(manage, fromList, apply);                           // the history tab shows it, the item leaves the list
        View history = manage.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> count(shown(history), "鲜果时光") == 1);
        // The item the test applied for leaves the list: 19 becomes 18.
        waitFor(() -> count(shown(list), "申请售后") == 18);
    }

    @Test
    public void anApplicationWithdrawnFromTheHistoryBringsItsItemBackToTheEmptyList() {
        login();
        // Order 4's first item is set to 999, a finished state. With the eggs already in
        // after-sale, the list starts with nothing to offer.
        server.store.find("orderform", 4).getAsJsonArray("items").get(0).getAsJsonObject().addProperty("returnStatus", 999);
        FragmentActivity manage = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), RefundManageActivity.class)).get();
        View list = manage.getSupportFragmentManager().getFragments().get(0).getView();
        View history = manage.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> shown(list).contains("暂无数据") && shown(history).contains("农家土鸡蛋"));   // the eggs are in after-sale
        click(row(find(history, "农家土鸡蛋")));
        Activity detail = next();
        waitFor(() -> shown(detail).contains("撤销申请"));
        // Withdrawing moves the record to the finished state. Back on the list, the eggs can be
        // applied for again.
        click(detail.findViewById(R.id.apply_withdraw));
        waitFor(() -> shown(detail).contains("售后已结束"));
        back(manage, started, detail);
        // The bar after the name matches the goods name as one whole text.
        waitFor(() -> shown(list).contains("农家土鸡蛋|"));
        assertFalse(shown(list).contains("暂无数据"));
    }

    @Test
    public void anEmptyTabShowsItsEmptyViewAgainOnceItsViewIsRebuilt() {
        login("13800000002", "654321", 2);                               // no after-sale records
        FragmentActivity refund = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class)).get();
        waitFor(() -> shown(refund).contains("暂无数据"));
        Fragment tab = null;
        // The tab in view is the last fragment that is not hidden.
        for (Fragment f : refund.getSupportFragmentManager().getFragments()) if (!f.isHidden()) tab = f;
        refund.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();   // as a pager drops and brings back a page
        refund.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // Attaching again builds a new view, so the empty text has to be set on the rebuilt view,
        // not only on the first one.
        View view = tab.getView();
        waitFor(() -> shown(view).contains("暂无数据"));
    }

    @Test
    public void historyDetailSendsTheGoodsBackReappliesAndWithdraws() {
        login();
        Activity refund = open(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class)).get();
        waitFor(() -> shown(refund).contains("农家土鸡蛋"));            // 退货 tab
        click(row(find(refund.getWindow().getDecorView(), "农家土鸡蛋")));
        Activity detail = next();
        // Saved here because next() below overwrites started with the carriers screen.
        Intent fromHistory = started;
        // Record 2 starts in the state where the seller has agreed, which offers the shipment
        // form.
        waitFor(() -> shown(detail).contains("卖家已同意退货，请寄回商品|"));
        click(detail.findViewById(R.id.apply_commit));                // 提交物流
        // Committing without a carrier only raises a toast.
        waitFor(() -> "请选择物流公司".equals(toast()));
        click(detail.findViewById(R.id.apply_ship_company));
        Activity carriers = next();
        waitFor(() -> shown(carriers).contains("顺丰速运"));
        click(row(find(carriers.getWindow().getDecorView(), "顺丰速运")));
        // Returning from the carriers list hands the chosen carrier to the detail.
        back(detail, started, carriers);
        ((EditText) detail.findViewById(R.id.apply_ship_code)).setText("SF1234567890");
        click(detail.findViewById(R.id.apply_commit));
        // After shipping, the state moves on, the carrier and code are shown, and withdrawal is no
        // longer offered.
        waitFor(() -> shown(detail).contains("商品已寄回，等待卖家收货|"));
        assertTrue(shown(detail).contains("顺丰速运|SF1234567890|"));
        assertFalse(shown(detail).contains("撤销申请"));
        JsonObject ret = server.store.find("orderformreturn", 2);
        assertEquals("SF1234567890", ret.get("shipCode").getAsString());
        // The item's status follows the record to 30.
        assertEquals(30, itemStatus(ret));
        back(refund, fromHistory, detail);

        click(refund.findViewById(R.id.refund1));                       // 退款 tab: the refused refund
        waitFor(() -> shown(refund).contains("手工龙须挂面"));
        click(row(find(refund.getWindow().getDecorView(), "手工龙须挂面")));
        Activity refused = next();
        fromHistory = started;
        waitFor(() -> shown(refused).contains("拒绝原因：挂面已打包出库，无法退款"));
        // A refused record offers to reapply, which opens a new application.
        click(refused.findViewById(R.id.apply_commit));                // 重新申请
        Activity again = next();
        assertTrue(shown(again).contains("申请退款"));
        // Row 0 is the reason asserted below.
        reason(again, 0);
        click(again.findViewById(R.id.apply_commit));
        waitFor(again::isFinishing);
        back(refused, started, again);
        waitFor(() -> shown(refused).contains("退款申请中，等待卖家处理"));
        ret = server.store.find("orderformreturn", 1);
        // Reapplying increases retryCount from 0 to 1.
        assertEquals(1, ret.get("retryCount").getAsInt());
        assertEquals("不想要了", ret.get("returnReason").getAsString());
        click(refused.findViewById(R.id.apply_withdraw));
        waitFor(() -> shown(refused).contains("售后已结束"));
        // Withdrawing puts the item back at 0, so it can be applied for again.
        assertEquals(0, itemStatus(ret));
        back(refund, fromHistory, refused);
        // A withdrawn refund leaves the refund tab and shows up under completed instead.
        waitFor(() -> !shown(refund).contains("手工龙须挂面"));
        click(refund.findViewById(R.id.refund3));                       // 已完成
        waitFor(() -> shown(refund).contains("手工龙须挂面"));
    }

    @Test
    public void theHistoryAsksForAFailedPageAgainAndKeepsOneTabAfterARecreation() {
        login();
        // The twenty copies and the original make 21 egg records, one more than a page of 20.
        for (int i = 0; i < 20; i++) server.store.insert("orderformreturn", server.store.find("orderformreturn", 2).deepCopy());
        ActivityController<? extends Activity> controller = open(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class));
        Activity refund = controller.get();
        RecyclerView list = refund.findViewById(R.id.global_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 21);            // page 1: 20 rows, and the footer
        withRoute("orderformreturn/list", call -> { throw new MallServer.ApiError("系统繁忙"); },
                () -> waitFor(() -> shown(refund).contains("加载失败，点击重试")));   // laid out to the footer: page 2 fails
        click(row(find(list, "加载失败，点击重试")));
        // The retried page 2 adds the 21st row.
        waitFor(() -> count(shown(refund), "农家土鸡蛋") == 21);

        controller.recreate();                                            // e.g. rotated: the restored tab only
        // The recreated screen reloads only its restored tab's first page, so 20 rows show.
        waitFor(() -> count(shown(controller.get()), "农家土鸡蛋") == 20);
        // Recreation must restore the one history fragment, not add a second.
        assertEquals(1, ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AfterSaleHistoryFragment).count());
    }

    @Test
    public void theDetailShowsEachStateWithItsActions() {
        login();
        JsonObject order = server.store.find("orderform", 4);
        // The eggs are item 1 of order 4. With apply set to false, the screen opens as the detail
        // of the eggs' existing record.
        OrderformItem eggs = new Gson().fromJson(order.getAsJsonArray("items").get(1), OrderformItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyAfterSalesActivity.class)
                .putExtra("item_order_data", eggs).putExtra("apply", false);
        // Each row holds a status, its headline, and the actions expected in the checked order,
        // separated by spaces, or empty when there are none.
        String[][] states = {{"310", "退货申请中，等待卖家处理", "撤销申请"}, {"330", "卖家拒绝退货", "重新申请 撤销申请"},
                {"320", "卖家已同意退货，请寄回商品", "提交物流 撤销申请"}, {"340", "卖家已收货", ""}, {"999", "售后已结束", ""}};
        for (String[] state : states) {
            // Record 2 belongs to the eggs. It is changed before each open, so each new screen
            // loads that state.
            server.store.find("orderformreturn", 2).addProperty("returnStatus", Integer.parseInt(state[0]));
            Activity detail = open(intent).get();
            waitFor(() -> shown(detail).contains(state[1] + "|"));
            StringBuilder actions = new StringBuilder();
            for (String action : new String[]{"重新申请", "提交物流", "撤销申请"}) {
                if (shown(detail).contains(action)) actions.append(' ').append(action);
            }
            // The status is the failure message, so a wrong row names its state.
            assertEquals(state[0], state[2], actions.toString().trim());
        }
    }

    /** The answer's text: its data, or the failure message. */
    private String post(String api, String json) {
        // An array lets the anonymous callback store the body.
        final String[] body = {null};
        OkHttp3Utils.getInstance().post(getClass(), api, json, new OkHttp3Utils.ResultCallback() {
            @Override public void onResponse(String b) { body[0] = b; }
            // A failure leaves body null, so only an answer ends the wait below.
            @Override public void onFailure(String error) { }
        });
        waitFor(() -> body[0] != null);
        JsonObject answer = JsonParser.parseString(body[0]).getAsJsonObject();
        // When data is JSON null, the server's msg is returned instead. This is how the refusals
        // below are read.
        return answer.get(answer.get("data").isJsonNull() ? "msg" : "data").getAsString();
    }

    @Test
    public void theServerRefusesStepsTheStateDoesNotAllow() {
        login();
        // Goods 4's order has shipped, so return type 1 is refused and the server asks for a
        // return instead.
        assertEquals("订单已发货，请申请退货", post("orderformreturn/apply", ORDER + "\"goodsId\":4,\"returnType\":1,\"returnReasonId\":3}"));
        // Goods 7 already has a record, so a second application is refused.
        assertEquals("该商品已申请售后", post("orderformreturn/apply", ORDER + "\"goodsId\":7,\"returnType\":2,\"returnReasonId\":3}"));
        assertEquals("售后记录不存在", post("orderformreturn/info", ORDER + "\"goodsId\":4}"));
        assertEquals("当前售后状态不能重新申请", post("order/repeat_apply_order_return_goods", ORDER + "\"goodsId\":7,\"returnReasonId\":1}"));
        // This creates a type 2 return for goods 4 in its first state, so the shipment step below
        // is refused.
        post("orderformreturn/apply", ORDER + "\"goodsId\":4,\"returnType\":2,\"returnReasonId\":3}");
        assertEquals("卖家尚未同意退货", post("orderformreturn/updateShipCode", ORDER + "\"goodsId\":4,\"shipCompanyName\":\"顺丰速运\",\"shipCode\":\"SF1\"}"));
        // Record 2 (goods 7) is put at 30, where withdrawal is no longer allowed.
        server.store.find("orderformreturn", 2).addProperty("returnStatus", 30);
        assertEquals("当前售后状态不能撤销", post("order/buyer_withdrawal_apply", ORDER + "\"goodsId\":7}"));
    }
}
