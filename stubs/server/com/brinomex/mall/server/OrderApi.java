/*
 * Part of the mall-server stand-in: orders: prices, placing, paying, cancelling, receipt, counts, send times, ship companies,
 * logistics.
 *
 * orderform: one order per store (the app's Orderform with its items, OrderformItem, and the address as it
 * was, orderformAddress). status: 5 to weigh, 10 unpaid, 20 paid, 30 shipped, 40 received, 50 finished,
 * 60 evaluated, 0 cancelled. totalPrice is the goods amount less the coupon discount (deductedPrice),
 * originalPrice the goods amount, shipPrice the freight; the buyer pays totalPrice + shipPrice.
 * Paying: payOrder hands out the parameters the payment SDK is called with; the app reports no payment
 * back. The provider notifies the server (payNotify), as a real one notifies the merchant's server: the pay
 * stand-ins do so only when a test sets them to paid, so orders otherwise stay unpaid (10).
 * logistics: an order's waybill (shipCompanyId, shipCode) and its tracking entries (data), newest first.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {

    static final int WAIT_WEIGH = 5, WAIT_PAY = 10, PAID = 20, SHIPPED = 30, RECEIVED = 40, FINISHED = 50,
            CANCELLED = 0, ALL = 10000;

    static void register(final MallServer s) {
        // ToOrderForm {goodsCarts: [{id}], userCouponIds}: FillOrderPrice
        s.route("orderform/orderPriceNew", c -> {
            Bill bill = new Bill(s, c.userId(), c.body());
            JsonObject price = new JsonObject();
            price.addProperty("payPrice", bill.goods.subtract(bill.discount).add(bill.freight));
            price.addProperty("shipPrice", bill.freight);
            price.addProperty("discountedPrice", bill.discount);
            return price;
        });

        // ToOrderForm {goodsCarts, userCouponIds, userAddressId, channel, uuid, remark, deliveryTime}: one unpaid order
        // per store; answers their order numbers, comma separated
        s.route("orderform/save", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            JsonObject address = s.store.find("useraddress", num(vo, "userAddressId"));
            if (address == null || address.get("userId").getAsLong() != userId) throw new MallServer.ApiError("请选择收货地址");
            String uuid = AccountApi.text(vo, "uuid");
            if (!uuid.isEmpty() && !s.store.where("orderform", "uuid", uuid).isEmpty()) throw new MallServer.ApiError("订单已提交，请勿重复提交");
            Bill bill = new Bill(s, userId, vo);
            long number = 0;
            for (JsonObject o : s.store.table("orderform")) number = Math.max(number, o.get("orderNumber").getAsLong());
            Map<Long, JsonObject> orders = new LinkedHashMap<>();
            List<String> numbers = new ArrayList<>();
            for (Map.Entry<Long, List<JsonObject>> e : CartApi.stores(bill.rows).entrySet()) {
                JsonObject order = order(s, ++number, userId, e.getKey(), e.getValue(), address);
                order.addProperty("uuid", uuid);
                order.addProperty("remark", AccountApi.text(vo, "remark"));
                order.addProperty("deliveryTime", AccountApi.text(vo, "deliveryTime"));
                order.addProperty("channel", num(vo, "channel"));
                s.store.insert("orderform", order);
                orders.put(e.getKey(), order);
                numbers.add(String.valueOf(number));
            }
            for (JsonObject coupon : bill.coupons) {
                // a store coupon goes to its store's order, a platform coupon over the orders in turn
                BigDecimal left = CartApi.decimal(coupon, "price");
                for (JsonObject order : orders.values()) {
                    if (AfterSaleApi.num(coupon, "couponType") == CouponApi.STORE
                            && coupon.get("storeId").getAsLong() != order.get("storeId").getAsLong()) continue;
                    BigDecimal cut = left.min(CartApi.decimal(order, "totalPrice"));
                    order.addProperty("totalPrice", CartApi.decimal(order, "totalPrice").subtract(cut));
                    order.addProperty("deductedPrice", CartApi.decimal(order, "deductedPrice").add(cut));
                    order.addProperty("deductedDescription", AccountApi.text(coupon, "content"));
                    left = left.subtract(cut);
                }
                coupon.addProperty("use", true);
            }
            for (JsonObject r : bill.rows) {
                JsonObject goods = s.store.find("goods", r.get("goodsId").getAsLong());
                goods.addProperty("goodsStock", AfterSaleApi.num(goods, "goodsStock") - AfterSaleApi.num(r, "goodsCount"));
            }
            s.store.table("goodscart").removeAll(bill.rows);
            return String.join(",", numbers);
        });

        // OrderPageRequest {page, limit, status}: the user's orders, newest first (status 10000: all)
        s.route("orderform/applist", c -> list(s, s.store.where("orderform", "userId", c.userId()), c.body()));

        // OrderPageRequest {page, limit, status, userGroup}: a group's shared orders
        s.route("orderform/shareAppList", c -> {
            c.userId();
            JsonObject vo = c.body();
            return list(s, s.store.where("orderform", "userGroup", AccountApi.text(vo, "userGroup")), vo);
        });

        // ToPayOrderform {orderNumbers, payType, channel}: what the chosen payment SDK is called with
        s.route("orderform/payOrder", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            if (!vo.has("orderNumbers") || vo.getAsJsonArray("orderNumbers").size() == 0) throw new MallServer.ApiError("请选择要支付的订单");
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonElement e : vo.getAsJsonArray("orderNumbers")) {
                JsonObject order = order(s, userId, e.getAsString());
                if (AfterSaleApi.num(order, "status") != WAIT_PAY) throw new MallServer.ApiError("订单不是待付款状态");
                amount = amount.add(CartApi.decimal(order, "totalPrice")).add(CartApi.decimal(order, "shipPrice"));
            }
            String payNo = String.valueOf(System.currentTimeMillis());
            for (JsonElement e : vo.getAsJsonArray("orderNumbers")) order(s, userId, e.getAsString()).addProperty("payOrderNumber", Long.parseLong(payNo));
            String type = AccountApi.text(vo, "payType");
            if (type.equals("wxpay")) {
                for (JsonElement e : vo.getAsJsonArray("orderNumbers")) order(s, userId, e.getAsString()).addProperty("prepayId", "wx" + payNo);
                JsonObject req = new JsonObject();
                // appid and partnerid are fixed values here, where a real WeChat Pay merchant
                // server answers with the app id and merchant id it has registered.
                req.addProperty("appid", "wx0000mallstandin");
                req.addProperty("partnerid", "1900000109");
                req.addProperty("prepayid", "wx" + payNo);
                req.addProperty("noncestr", Long.toHexString(payNo.hashCode() & 0xffffffffL));
                req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.addProperty("package", "Sign=WXPay");
                // The sign is the upper-case hex hashCode of the request's JSON text. WeChat Pay's
                // app payment instead expects an MD5 or HMAC-SHA256 signature over the sorted
                // parameters and the merchant key, so WeChat would not verify this one.
                req.addProperty("sign", Integer.toHexString(req.toString().hashCode()).toUpperCase());
                return req;
            }
            if (type.equals("alipay")) {
                // The order string puts out_trade_no, total_amount and subject at the top level
                // and carries the fixed sign=standin, with no sign_type or biz_content. Alipay's
                // app payment expects the trade fields inside biz_content and an RSA signature
                // over the parameters.
                return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + payNo
                        + "&total_amount=" + amount.setScale(2) + "&subject=商城订单&sign=standin";
            }
            // Answers the payNo itself as the transaction number the UnionPay SDK is started with.
            // With UnionPay, that number is issued by the UnionPay gateway.
            if (type.equals("unionpay")) return payNo;
            throw new MallServer.ApiError("请选择支付方式");
        });

        // the provider's payment notice, no token: {out_trade_no} (Alipay) or {prepay_id} (WeChat); the
        // unpaid orders of that payment are paid
        s.route("orderform/payNotify", c -> {
            // Any body is accepted without a signature check. Real Alipay and WeChat Pay notices
            // are signed, and a merchant server verifies them before it marks orders paid.
            JsonObject vo = c.body();
            String tradeNo = AccountApi.text(vo, "out_trade_no"), prepayId = AccountApi.text(vo, "prepay_id");
            int n = 0;
            for (JsonObject order : s.store.table("orderform")) {
                if (AfterSaleApi.num(order, "status") != WAIT_PAY) continue;
                if (!tradeNo.isEmpty() && tradeNo.equals(AccountApi.text(order, "payOrderNumber"))
                        || !prepayId.isEmpty() && prepayId.equals(AccountApi.text(order, "prepayId"))) {
                    order.addProperty("status", PAID);
                    order.addProperty("payOrderTime", AfterSaleApi.now());
                    n++;
                }
            }
            if (n == 0) throw new MallServer.ApiError("支付单不存在");
            return "success";
        });

        // param: an order number; an unpaid order is cancelled and its goods go back to stock
        s.route("orderform/cancel/user", c -> {
            JsonObject order = order(s, c.userId(), c.param());
            int status = AfterSaleApi.num(order, "status");
            if (status != WAIT_PAY && status != WAIT_WEIGH) throw new MallServer.ApiError("只能取消未付款的订单");
            order.addProperty("status", CANCELLED);
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject goods = s.store.find("goods", e.getAsJsonObject().get("goodsId").getAsLong());
                goods.addProperty("goodsStock", AfterSaleApi.num(goods, "goodsStock") + e.getAsJsonObject().get("goodsCount").getAsInt());
            }
            return "订单已取消";
        });

        // param: an order number; a shipped order is received
        s.route("orderform/receipt/user", c -> {
            JsonObject order = order(s, c.userId(), c.param());
            if (AfterSaleApi.num(order, "status") != SHIPPED) throw new MallServer.ApiError("只能确认已发货的订单");
            order.addProperty("status", RECEIVED);
            order.addProperty("deliveryEndTime", AfterSaleApi.now());
            return "已确认收货";
        });

        // OrderStateCount: the user's orders to pay, to receive (paid or shipped), received, finished
        s.route("orderform/orderCount", c -> {
            int[] n = new int[4];
            for (JsonObject order : s.store.where("orderform", "userId", c.userId())) {
                int status = AfterSaleApi.num(order, "status");
                if (status == WAIT_PAY) n[0]++;
                if (status == PAID || status == SHIPPED) n[1]++;
                if (status == RECEIVED) n[2]++;
                if (status == FINISHED) n[3]++;
            }
            JsonObject count = new JsonObject();
            count.addProperty("orderWaitPay", n[0]);
            count.addProperty("orderAlreadySend", n[1]);
            count.addProperty("orderConfirmReceipt", n[2]);
            count.addProperty("orderAlreadyComment", n[3]);
            return count;
        });

        s.route("selecttime/list", c -> s.store.table("selecttime"));

        s.route("shipcompany/list", c -> s.store.table("shipcompany"));

        // param: an order number; the user's shipped order's carrier, waybill number and tracking entries
        s.route("logistics/find_waybill_number", c -> {
            JsonObject order = order(s, c.userId(), c.param());
            List<JsonObject> rows = s.store.where("logistics", "orderNumber", order.get("orderNumber").getAsLong());
            if (rows.isEmpty()) throw new MallServer.ApiError("暂无物流信息");
            JsonObject waybill = new JsonObject();
            waybill.addProperty("shipCompany", AccountApi.text(s.store.find("shipcompany", num(rows.get(0), "shipCompanyId")), "companyName"));
            waybill.add("shipCode", rows.get(0).get("shipCode"));
            waybill.add("data", rows.get(0).get("data"));
            return waybill;
        });
    }

    /** The cart rows of a ToOrderForm priced: goods amount, freight per store and usable coupons' discount. */
    private static final class Bill {
        final List<JsonObject> rows = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        BigDecimal goods = BigDecimal.ZERO, freight = BigDecimal.ZERO, discount = BigDecimal.ZERO;

        Bill(MallServer s, long userId, JsonObject vo) throws MallServer.ApiError {
            if (vo.has("goodsCarts")) for (JsonElement e : vo.getAsJsonArray("goodsCarts")) {
                rows.add(CartApi.row(s, userId, AccountApi.text(e.getAsJsonObject(), "id"), true));
            }
            if (rows.isEmpty()) throw new MallServer.ApiError("请选择要购买的商品");
            Map<Long, BigDecimal> amountByStore = new HashMap<>();
            for (Map.Entry<Long, List<JsonObject>> e : CartApi.stores(rows).entrySet()) {
                BigDecimal amount = BigDecimal.ZERO;
                for (JsonObject r : e.getValue()) {
                    CartApi.stock(s.store.find("goods", r.get("goodsId").getAsLong()), AfterSaleApi.num(r, "goodsCount"));
                    amount = amount.add(CartApi.decimal(r, "price").multiply(r.get("goodsCount").getAsBigDecimal()));
                }
                amountByStore.put(e.getKey(), amount);
                goods = goods.add(amount);
                freight = freight.add(CartApi.freight(s, e.getValue()));
            }
            if (vo.has("userCouponIds")) for (JsonElement e : vo.getAsJsonArray("userCouponIds")) {
                JsonObject coupon = s.store.find("usercoupon", e.getAsLong());
                if (coupon == null || coupon.get("userId").getAsLong() != userId || !CouponApi.usable(coupon, amountByStore))
                    throw new MallServer.ApiError("优惠券不可用");
                coupons.add(coupon);
                discount = discount.add(CartApi.decimal(coupon, "price"));
            }
            goods = goods.setScale(2);
            discount = discount.min(goods).setScale(2);
        }
    }

    /** A new unpaid order of one store's cart rows. */
    private static JsonObject order(MallServer s, long number, long userId, long storeId, List<JsonObject> rows, JsonObject address) {
        JsonArray items = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        String group = "";
        for (JsonObject r : rows) {
            JsonObject goods = s.store.find("goods", r.get("goodsId").getAsLong());
            BigDecimal price = CartApi.decimal(r, "price"), count = r.get("goodsCount").getAsBigDecimal();
            JsonObject item = new JsonObject();
            item.addProperty("orderNumber", number);
            item.add("goodsId", r.get("goodsId"));
            item.addProperty("storeId", storeId);
            item.addProperty("goodsName", AccountApi.text(goods, "goodsName"));
            item.addProperty("goodsPhoto", AccountApi.text(goods, "goodsMainPhoto"));
            item.addProperty("goodsSku", AccountApi.text(r, "goodsSku"));
            item.addProperty("unit", AccountApi.text(goods, "unit"));
            item.addProperty("goodsPrice", price);
            item.addProperty("goodsCount", count);
            item.addProperty("realCount", count);
            item.addProperty("totalPrice", price.multiply(count));
            item.addProperty("originalPrice", price.multiply(count));
            item.addProperty("returnStatus", 0);
            items.add(item);
            amount = amount.add(price.multiply(count));
            group = AccountApi.text(r, "userGroup");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNumber", number);
        order.addProperty("bzOrderNumber", String.valueOf(number));
        order.addProperty("userId", userId);
        order.addProperty("storeId", storeId);
        order.addProperty("storeName", CartApi.storeName(s, storeId));
        order.addProperty("status", WAIT_PAY);
        order.addProperty("addTime", AfterSaleApi.now());
        order.addProperty("totalPrice", amount.setScale(2));
        order.addProperty("originalPrice", amount.setScale(2));
        order.addProperty("shipPrice", CartApi.freight(s, rows));
        order.addProperty("deductedPrice", BigDecimal.ZERO.setScale(2));
        if (!group.isEmpty()) order.addProperty("userGroup", group);
        order.add("orderAddressId", address.get("id"));
        JsonObject to = new JsonObject();
        for (String f : new String[]{"userName", "phone", "areaInfo", "address"}) to.add(f, address.get(f));
        order.add("orderformAddress", to);
        order.add("items", items);
        return order;
    }

    /** The user's order of that number. */
    static JsonObject order(MallServer s, long userId, String orderNumber) throws MallServer.ApiError {
        for (JsonObject order : s.store.where("orderform", "orderNumber", orderNumber)) {
            if (order.get("userId").getAsLong() == userId) return order;
        }
        throw new MallServer.ApiError("订单不存在");
    }

    /** The orders of the request's states (10000: all), newest first, paged. */
    private static List<JsonObject> list(MallServer s, List<JsonObject> orders, JsonObject vo) {
        List<Integer> states = new ArrayList<>();
        if (vo.has("status")) for (JsonElement e : vo.getAsJsonArray("status")) states.add(e.getAsInt());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : orders) {
            if (states.contains(ALL) || states.contains(AfterSaleApi.num(order, "status"))) out.add(order);
        }
        Collections.reverse(out);
        return AfterSaleApi.page(out, vo);
    }

    private static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }
}
