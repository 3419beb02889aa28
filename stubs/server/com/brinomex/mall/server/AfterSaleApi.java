/*
 * Part of the mall-server stand-in: after-sale (orderformreturn/*, order/*) and evaluations (orderformcomment/*).
 *
 * An after-sale record (orderformreturn, the app's refund.OrderformReturn) belongs to one item of one of
 * the user's orders (table orderform); the item's returnStatus follows the record's returnStatus
 * (refund.GoodsOrderRefundState codes). returnType 1: refund of a paid, unsent order (status 20);
 * 2: return of received goods (order status 40 or 60). Seller steps (agree, refuse, receive) are not
 * the app's: seed records stand in them.
 * A goods evaluation marks the order's item "evaluated"; when every item is, the order turns 60.
 * Every evaluation gives 1 to 5 stars for description, service and logistics; the store's scores follow.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class AfterSaleApi {

    static final int REFUND = 1, RETURN_GOODS = 2;
    /** returnStatus codes: refund applied / agreed / refused, goods return applied / agreed / refused,
     * buyer sent the goods back, seller received them, after-sale over */
    static final int REFUND_INIT = 210, REFUND_AGREE = 220, REFUND_REFUSE = 230, RETURN_INIT = 310,
            RETURN_AGREE = 320, RETURN_REFUSE = 330, BUYER_SEND = 30, SELLER_CONFIRM = 340, FINISH = 999;
    /** the after-sale list's returnType for the records that are over */
    static final int LIST_FINISHED = 50;
    /** an evaluation's stars (1 to 5), of which the store's scores are the mean */
    static final String[] SCORES = {"goodsDescriptionScore", "goodsServicesScore", "goodsLogisticsScore"};

    static void register(final MallServer s) {
        s.route("orderformreturn/reason", c -> s.store.table("refundreason"));

        // OrderformReturn {orderNumber, goodsId, returnType, returnReasonId, buyerReturnContext, photoUrls}
        s.route("orderformreturn/apply", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            JsonObject order = order(s, userId, vo);
            JsonObject item = item(order, vo);
            int type = num(vo, "returnType");
            int status = num(order, "status");
            if (type != REFUND && type != RETURN_GOODS) throw new MallServer.ApiError("请选择售后类型");
            if (type == REFUND && status != 20) throw new MallServer.ApiError("订单已发货，请申请退货");
            if (type == RETURN_GOODS && status != 40 && status != 60)
                throw new MallServer.ApiError("订单当前状态不能申请退货");
            if (num(item, "returnStatus") != 0) throw new MallServer.ApiError("该商品已申请售后");
            JsonObject ret = new JsonObject();
            ret.add("orderNumber", order.get("orderNumber"));
            ret.addProperty("orderNumberStr", "SH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + item.get("goodsId").getAsString());
            ret.addProperty("userId", userId);
            ret.add("storeId", order.get("storeId"));
            ret.add("storeName", order.get("storeName"));
            ret.add("goodsId", item.get("goodsId"));
            ret.addProperty("returnType", type);
            ret.addProperty("returnPrice", item.get("totalPrice").getAsBigDecimal());
            ret.addProperty("retryCount", 0);
            ret.addProperty("addTime", now());
            reason(s, ret, vo);
            s.store.insert("orderformreturn", ret);
            status(ret, item, type == REFUND ? REFUND_INIT : RETURN_INIT);
            return "售后申请已提交";
        });

        // OrderformReturnRequest {goodsId, orderNumber}: the item's latest record
        s.route("orderformreturn/info", c -> {
            long userId = c.userId();
            return record(s, userId, c.body());
        });

        // AfterSalePageRequest {page, limit, returnType}: one order per record, holding just its item
        s.route("orderformreturn/list", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            int type = num(vo, "returnType");
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> records = s.store.where("orderformreturn", "userId", userId);
            Collections.reverse(records);
            for (JsonObject ret : records) {
                int status = num(ret, "returnStatus");
                boolean over = status == REFUND_AGREE || status == SELLER_CONFIRM || status == FINISH;
                if (type == LIST_FINISHED ? !over : over || num(ret, "returnType") != type) continue;
                JsonObject copy = OrderApi.order(s, userId, AccountApi.text(ret, "orderNumber")).deepCopy();
                JsonArray items = new JsonArray();
                items.add(item(s, ret));
                copy.add("items", items);
                out.add(copy);
            }
            return page(out, vo);
        });

        // {orderNumber, goodsId, shipCompany, shipCompanyName, shipCode}: the buyer sends the goods back
        s.route("orderformreturn/updateShipCode", c -> {
            JsonObject vo = c.body();
            JsonObject ret = record(s, c.userId(), vo);
            if (num(ret, "returnStatus") != RETURN_AGREE) throw new MallServer.ApiError("卖家尚未同意退货");
            if (AccountApi.text(vo, "shipCompanyName").isEmpty()) throw new MallServer.ApiError("请选择物流公司");
            if (AccountApi.text(vo, "shipCode").isEmpty()) throw new MallServer.ApiError("请填写快递单号");
            for (String field : new String[]{"shipCompany", "shipCompanyName", "shipCode"}) {
                ret.addProperty(field, AccountApi.text(vo, field));
            }
            ret.addProperty("sendGoodsTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()));
            status(ret, item(s, ret), BUYER_SEND);
            return "退货物流已提交";
        });

        // the same body as apply: a refused application asked again
        s.route("order/repeat_apply_order_refund", c -> repeat(s, c, REFUND_REFUSE, REFUND_INIT));
        s.route("order/repeat_apply_order_return_goods", c -> repeat(s, c, RETURN_REFUSE, RETURN_INIT));

        // {orderNumber, goodsId}: the buyer withdraws an application the goods have not gone back for
        s.route("order/buyer_withdrawal_apply", c -> {
            JsonObject vo = c.body();
            JsonObject ret = record(s, c.userId(), vo);
            if (!Arrays.asList(REFUND_INIT, REFUND_REFUSE, RETURN_INIT, RETURN_AGREE, RETURN_REFUSE)
                    .contains(num(ret, "returnStatus"))) throw new MallServer.ApiError("当前售后状态不能撤销");
            JsonObject item = item(s, ret);
            status(ret, item, FINISH);
            item.addProperty("returnStatus", 0);
            return "售后申请已撤销";
        });

        // EvaluateOrderListRequest {page, limit, orderNumber}: the items of received orders not yet evaluated
        s.route("orderformcomment/unvaluedGoods", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : s.store.where("orderform", "userId", userId)) {
                if (num(order, "status") != 40 || vo.has("orderNumber")
                        && !vo.get("orderNumber").getAsString().equals(order.get("orderNumber").getAsString())) continue;
                out.addAll(unvalued(order));
            }
            return page(out, vo);
        });

        // OrderformComment {orderNumber, goodsId, context, photoURLs, the three scores}
        s.route("orderformcomment/saveGoodsComment", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            JsonObject order = order(s, userId, vo);
            JsonObject item = item(order, vo);
            if (num(order, "status") != 40) throw new MallServer.ApiError("订单未收货，不能评价");
            if (item.has("evaluated") && item.get("evaluated").getAsBoolean()) throw new MallServer.ApiError("该商品已评价");
            JsonObject comment = comment(userId, order, vo);
            comment.add("goodsId", item.get("goodsId"));
            comment.add("goodsName", item.get("goodsName"));
            comment.add("goodsPhoto", item.get("goodsPhoto"));
            s.store.insert("orderformcomment", comment);
            storeScores(s, order);
            item.addProperty("evaluated", true);
            if (unvalued(order).isEmpty()) order.addProperty("status", 60);
            return "评价成功";
        });

        // {orderNumber, context, photoURLs, the three scores}: the evaluation of the order's store and service
        s.route("orderformcomment/saveStoreComment", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            JsonObject order = order(s, userId, vo);
            int status = num(order, "status");
            if (status != 40 && status != 60) throw new MallServer.ApiError("订单未收货，不能评价");
            if (storeComment(s, order) != null) throw new MallServer.ApiError("该订单已评价");
            s.store.insert("orderformcomment", comment(userId, order, vo));
            storeScores(s, order);
            return "评价成功";
        });

        // PageRequest {page, limit}: received orders whose store is not evaluated, with their unevaluated goods
        s.route("orderformcomment/unvaluedOrder", c -> {
            long userId = c.userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : s.store.where("orderform", "userId", userId)) {
                int status = num(order, "status");
                if (status != 40 && status != 60 || storeComment(s, order) != null) continue;
                JsonObject copy = order.deepCopy();
                JsonArray unvalued = new JsonArray();
                for (JsonObject item : unvalued(order)) unvalued.add(item);
                copy.add("goodsUnvaluedList", unvalued);
                out.add(copy);
            }
            return page(out, c.body());
        });

        // EvaluatePageRequest {page, limit, goodsId}: newest first, with the author's name and photo
        s.route("orderformcomment/goodsCommentList", c -> {
            JsonObject vo = c.body();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject comment : s.store.where("orderformcomment", "goodsId", AccountApi.text(vo, "goodsId"))) {
                JsonObject view = comment.deepCopy();
                JsonObject user = s.store.find("user", comment.get("userId").getAsLong());
                for (String field : new String[]{"headPhoto", "nickName", "userName"}) {
                    if (user != null && user.has(field)) view.add(field, user.get(field));
                }
                out.add(0, view);
            }
            return page(out, vo);
        });
    }

    /** The user's order of the request's orderNumber. */
    private static JsonObject order(MallServer s, long userId, JsonObject vo) throws MallServer.ApiError {
        return OrderApi.order(s, userId, AccountApi.text(vo, "orderNumber"));
    }

    /** The order item of an after-sale record. */
    private static JsonObject item(MallServer s, JsonObject ret) throws MallServer.ApiError {
        return item(OrderApi.order(s, ret.get("userId").getAsLong(), AccountApi.text(ret, "orderNumber")), ret);
    }

    /** The order's item of the request's goodsId. */
    private static JsonObject item(JsonObject order, JsonObject vo) throws MallServer.ApiError {
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("goodsId").getAsString().equals(AccountApi.text(vo, "goodsId"))) return item;
        }
        throw new MallServer.ApiError("订单中没有该商品");
    }

    /** The user's latest after-sale record of the request's orderNumber and goodsId. */
    private static JsonObject record(MallServer s, long userId, JsonObject vo) throws MallServer.ApiError {
        JsonObject found = null;
        for (JsonObject ret : s.store.where("orderformreturn", "userId", userId)) {
            if (AccountApi.text(ret, "orderNumber").equals(AccountApi.text(vo, "orderNumber"))
                    && AccountApi.text(ret, "goodsId").equals(AccountApi.text(vo, "goodsId"))) found = ret;
        }
        if (found == null) throw new MallServer.ApiError("售后记录不存在");
        return found;
    }

    /** Takes the request's reason (required) and the buyer's words and photos into the record. */
    private static void reason(MallServer s, JsonObject ret, JsonObject vo) throws MallServer.ApiError {
        String id = AccountApi.text(vo, "returnReasonId");
        JsonObject reason = id.isEmpty() ? null : s.store.find("refundreason", Long.parseLong(id));
        if (reason == null) throw new MallServer.ApiError("请选择售后原因");
        ret.add("returnReasonId", reason.get("id"));
        ret.add("returnReason", reason.get("name"));
        ret.addProperty("buyerReturnContext", AccountApi.text(vo, "buyerReturnContext"));
        ret.addProperty("photoUrls", AccountApi.text(vo, "photoUrls"));
    }

    /** A refused application asked again with a new reason. */
    private static Object repeat(MallServer s, Call c, int refused, int init) throws MallServer.ApiError {
        JsonObject vo = c.body();
        JsonObject ret = record(s, c.userId(), vo);
        if (num(ret, "returnStatus") != refused) throw new MallServer.ApiError("当前售后状态不能重新申请");
        reason(s, ret, vo);
        ret.addProperty("retryCount", num(ret, "retryCount") + 1);
        status(ret, item(s, ret), init);
        return "售后申请已重新提交";
    }

    /** The record's new state, which its order item follows. */
    private static void status(JsonObject ret, JsonObject item, int status) {
        ret.addProperty("returnStatus", status);
        ret.addProperty("updateTime", now());
        item.addProperty("returnStatus", status);
    }

    private static List<JsonObject> unvalued(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("evaluated") && item.get("evaluated").getAsBoolean()) continue;
            JsonObject copy = item.deepCopy();
            copy.add("orderNumber", order.get("orderNumber"));
            out.add(copy);
        }
        return out;
    }

    private static JsonObject comment(long userId, JsonObject order, JsonObject vo) throws MallServer.ApiError {
        if (AccountApi.text(vo, "context").trim().isEmpty()) throw new MallServer.ApiError("请填写评价内容");
        JsonObject comment = new JsonObject();
        comment.addProperty("userId", userId);
        comment.add("orderNumber", order.get("orderNumber"));
        comment.add("storeId", order.get("storeId"));
        comment.addProperty("context", AccountApi.text(vo, "context"));
        comment.addProperty("photoURLs", AccountApi.text(vo, "photoURLs"));
        for (String score : SCORES) {
            int stars = num(vo, score);
            if (stars < 1 || stars > 5) throw new MallServer.ApiError("请为描述、服务和物流打分");
            comment.addProperty(score, stars);
        }
        comment.addProperty("addTime", now());
        return comment;
    }

    /** The store's three scores (sellerstore): the mean of the stars of its evaluations, to one decimal. */
    private static void storeScores(MallServer s, JsonObject order) {
        JsonObject store = s.store.find("sellerstore", order.get("storeId").getAsLong());
        for (String score : SCORES) {
            int sum = 0, n = 0;
            for (JsonObject comment : s.store.where("orderformcomment", "storeId", order.get("storeId").getAsString())) {
                if (comment.has(score)) {
                    sum += comment.get(score).getAsInt();
                    n++;
                }
            }
            store.addProperty(score, BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP));
        }
    }

    /** The order's store evaluation (a comment without goods), or null. */
    private static JsonObject storeComment(MallServer s, JsonObject order) {
        for (JsonObject comment : s.store.where("orderformcomment", "orderNumber", order.get("orderNumber").getAsString())) {
            if (!comment.has("goodsId")) return comment;
        }
        return null;
    }

    /** The request's page (from 1) of limit rows; every row without paging fields. */
    static List<JsonObject> page(List<JsonObject> rows, JsonObject vo) {
        if (!vo.has("page") || !vo.has("limit")) return rows;
        int limit = vo.get("limit").getAsInt(), from = (vo.get("page").getAsInt() - 1) * limit;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
    }

    static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
