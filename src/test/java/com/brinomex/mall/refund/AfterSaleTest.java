package com.brinomex.mall.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.page.request.AfterSalePageRequest;
import com.brinomex.mall.order.IOrderListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

public class AfterSaleTest extends MallTest {

    private static final String ORDER = "{\"orderNumber\":2025060400004,";

    private List<RefundReason> reasons;
    private List<Orderform> orders;
    private OrderformReturn info;
    private String err;

    private class View implements IReasonView, IOrderListView, IAfterSaleInfoView {
        @Override public void onReason(List<RefundReason> r) { reasons = r; }
        @Override public void onOrderList(int orderState, List<Orderform> datas) { orders = datas; }
        @Override public void onOrderErr(int orderState, String msg) { err = msg; }
        @Override public void onRefundOrder(OrderformReturn r) { info = r; }
        @Override public void onRefundOrderErr(String msg) { err = msg; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { }
    }

    private final View view = new View();

    /** The answer's text: its data, or the failure message. */
    private String post(String api, String json) {
        final String[] body = {null};
        OkHttp3Utils.getInstance().post(getClass(), api, json, new OkHttp3Utils.ResultCallback() {
            @Override public void onResponse(String b) { body[0] = b; }
            @Override public void onFailure(String error) { }
        });
        waitFor(() -> body[0] != null);
        JsonObject answer = JsonParser.parseString(body[0]).getAsJsonObject();
        return answer.get(answer.get("data").isJsonNull() ? "msg" : "data").getAsString();
    }

    private int itemStatus(long goodsId) {
        for (JsonElement e : server.store.find("orderform", 4).getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("goodsId").getAsLong() == goodsId) return e.getAsJsonObject().get("returnStatus").getAsInt();
        }
        throw new AssertionError();
    }

    private int recordStatus(long id) {
        return server.store.find("orderformreturn", id).get("returnStatus").getAsInt();
    }

    @Test
    public void theBuyersStepsMoveTheRecordAndItsItem() {
        login();
        String apply = ORDER + "\"goodsId\":4,\"returnType\":2,\"returnReasonId\":3}";
        assertEquals("售后申请已提交", post("orderformreturn/apply", apply));
        assertEquals(310, recordStatus(3));
        assertEquals(310, itemStatus(4));
        assertEquals("该商品已申请售后", post("orderformreturn/apply", apply));
        assertEquals("订单已发货，请申请退货", post("orderformreturn/apply", ORDER + "\"goodsId\":4,\"returnType\":1,\"returnReasonId\":3}"));
        assertEquals("卖家尚未同意退货", post("orderformreturn/updateShipCode", ORDER + "\"goodsId\":4,\"shipCode\":\"SF1\"}"));
        post("orderformreturn/updateShipCode", ORDER + "\"goodsId\":7,\"shipCode\":\"SF1001\",\"shipCompanyName\":\"顺丰速运\"}");
        assertEquals(30, itemStatus(7));
        assertEquals("当前售后状态不能撤销", post("order/buyer_withdrawal_apply", ORDER + "\"goodsId\":7}"));
        post("order/buyer_withdrawal_apply", ORDER + "\"goodsId\":4}");
        assertEquals(999, recordStatus(3));
        assertEquals(0, itemStatus(4));
        String refund = "{\"orderNumber\":2025060200002,\"goodsId\":12,\"returnReasonId\":1}";
        assertEquals("当前售后状态不能重新申请", post("order/repeat_apply_order_return_goods", refund));
        post("order/repeat_apply_order_refund", refund);
        assertEquals(210, recordStatus(1));
        assertEquals(1, server.store.find("orderformreturn", 1).get("retryCount").getAsInt());
    }

    @Test
    public void presentersReadReasonsRecordsAndFailures() {
        login();
        new RefundReasonPresenter(view).GET(getClass(), "", false);
        waitFor(() -> reasons != null);
        assertEquals("不想要了", reasons.get(0).getName());
        post("orderformreturn/updateShipCode", ORDER + "\"goodsId\":7,\"shipCode\":\"SF1001\"}");
        AfterSalePageRequest page = new AfterSalePageRequest();
        page.setReturnType(2);
        new InTheAfterSaleOrderPresenter(view, 2).POST(getClass(), page, false);
        waitFor(() -> orders != null);
        assertEquals(1, orders.size());
        assertEquals(Integer.valueOf(30), orders.get(0).getItems().get(0).getReturnStatus());
        OrderformReturnRequest vo = new OrderformReturnRequest();
        vo.setOrderNumber(2025060400004L);
        vo.setGoodsId(7L);
        new GetAfterSaleInfoPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> info != null);
        assertEquals("SF1001", info.getShipCode());
        assertNotNull(info.getSendGoodsTime());
        vo.setGoodsId(4L);
        new GetAfterSaleInfoPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> err != null);
        assertEquals("售后记录不存在", err);
    }
}
