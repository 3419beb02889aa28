package com.brinomex.mall.evaluate;

import static org.junit.Assert.assertEquals;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.OrderformItem;
import com.brinomex.mall.bean.page.request.EvaluatePageRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.List;

public class EvaluateTest extends MallTest {

    private List<OrderformItem> items;
    private List<GoodsComments> comments;

    private class View implements BeEvaluatePresenter.IBeEvaluateView, IEvaluateListView {
        @Override public void beEvaluate(List<OrderformItem> data) { items = data; }
        @Override public void beEvaluateFail(String msg) { }
        @Override public void onEvaluateList(List<GoodsComments> datas) { comments = datas; }
        @Override public void onEvaluateErr(String msg) { }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { }
    }

    private final View view = new View();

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

    private int unvalued() {
        EvaluateOrderListRequest vo = new EvaluateOrderListRequest();
        vo.setOrderNumber(2025060400004L);
        items = null;
        new BeEvaluatePresenter(view).POST(getClass(), vo, false);
        waitFor(() -> items != null);
        return items.size();
    }

    @Test
    public void evaluatingMarksTheItemsThenTheOrder() {
        login();
        assertEquals(2, unvalued());
        String goods4 = "{\"orderNumber\":2025060400004,\"goodsId\":4,\"context\":\"榴莲很香\"}";
        assertEquals("评价成功", post("orderformcomment/saveGoodsComment", goods4));
        assertEquals("该商品已评价", post("orderformcomment/saveGoodsComment", goods4));
        assertEquals("请填写评价内容", post("orderformcomment/saveGoodsComment", "{\"orderNumber\":2025060400004,\"goodsId\":7}"));
        assertEquals(1, unvalued());
        assertEquals(Long.valueOf(7), items.get(0).getGoodsId());
        post("orderformcomment/saveGoodsComment", "{\"orderNumber\":2025060400004,\"goodsId\":7,\"context\":\"新鲜\"}");
        assertEquals(60, server.store.find("orderform", 4).get("status").getAsInt());
        assertEquals("订单未收货，不能评价", post("orderformcomment/saveStoreComment", "{\"orderNumber\":2025060300003,\"context\":\"好\"}"));
        post("orderformcomment/saveStoreComment", "{\"orderNumber\":2025060400004,\"context\":\"好\"}");
        assertEquals("该订单已评价", post("orderformcomment/saveStoreComment", "{\"orderNumber\":2025060400004,\"context\":\"好\"}"));

        EvaluatePageRequest page = new EvaluatePageRequest();
        page.setGoodsId(4L);
        new EvaluateListPresenter(view).POST(getClass(), page, false);
        waitFor(() -> comments != null);
        assertEquals(2, comments.size());                       // newest first, with the author's name
        assertEquals("张三", comments.get(0).getNickName());
        assertEquals("榴莲很香", comments.get(0).getContext());
    }
}
