/*
 * Part of the mall-server stand-in: coupons (userCoupon/*, orderform/allowedCoupon).
 *
 * coupon: what can be taken; couponType 1 platform coupon, 2 a store's coupon (storeId).
 * usercoupon: a coupon the user took, with its fields as they were then (the app's SellerStoreCoupon:
 * id is the user coupon's, couponId the coupon's) and "use" once an order used it.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CouponApi {

    static final int PLATFORM = 1, STORE = 2;

    static void register(final MallServer s) {
        // CouponPageRequest {page, limit, past, use}: the user's coupons, past/use filtering when given
        s.route("userCoupon/list", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject coupon : s.store.where("usercoupon", "userId", userId)) {
                if (vo.has("past") && vo.get("past").getAsBoolean() != past(coupon)) continue;
                if (vo.has("use") && vo.get("use").getAsBoolean() != used(coupon)) continue;
                out.add(coupon);
            }
            return AfterSaleApi.page(out, vo);
        });

        // the user's coupons that are used or past
        s.route("userCoupon/listInvalid", c -> {
            long userId = c.userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject coupon : s.store.where("usercoupon", "userId", userId)) {
                if (used(coupon) || past(coupon)) out.add(coupon);
            }
            return AfterSaleApi.page(out, c.body());
        });

        // the coupons not past that the user has not taken yet
        s.route("userCoupon/listAllowedCoupon", c -> {
            long userId = c.userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject coupon : s.store.table("coupon")) {
                if (!past(coupon) && taken(s, userId, coupon.get("id").getAsLong()) == null) out.add(coupon);
            }
            return AfterSaleApi.page(out, c.body());
        });

        // SellerStoreCoupon {couponId, couponType}: once per user and coupon
        s.route("userCoupon/takeCoupon", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            String id = AccountApi.text(vo, "couponId");
            JsonObject coupon = id.isEmpty() ? null : s.store.find("coupon", Long.parseLong(id));
            if (coupon == null) throw new MallServer.ApiError("优惠券不存在");
            if (past(coupon)) throw new MallServer.ApiError("优惠券已过期");
            if (taken(s, userId, coupon.get("id").getAsLong()) != null) throw new MallServer.ApiError("您已领取过该优惠券");
            JsonObject mine = coupon.deepCopy();
            mine.remove("id");
            mine.add("couponId", coupon.get("id"));
            mine.addProperty("userId", userId);
            mine.addProperty("use", false);
            mine.addProperty("addTime", AfterSaleApi.now());
            s.store.insert("usercoupon", mine);
            return "领取成功";
        });

        // ToOrderForm {goodsCarts: [{id}]}: the user's coupons usable for those cart rows (AllowCoupon)
        s.route("orderform/allowedCoupon", c -> {
            long userId = c.userId();
            Map<Long, BigDecimal> amountByStore = new HashMap<>();
            JsonObject vo = c.body();
            if (vo.has("goodsCarts")) for (JsonElement e : vo.getAsJsonArray("goodsCarts")) {
                JsonObject cart = CartApi.row(s, userId, AccountApi.text(e.getAsJsonObject(), "id"), true);
                amountByStore.merge(cart.get("storeId").getAsLong(),
                        CartApi.decimal(cart, "price").multiply(cart.get("goodsCount").getAsBigDecimal()), BigDecimal::add);
            }
            List<JsonObject> platform = new ArrayList<>(), store = new ArrayList<>();
            for (JsonObject coupon : s.store.where("usercoupon", "userId", userId)) {
                if (usable(coupon, amountByStore)) (AfterSaleApi.num(coupon, "couponType") == STORE ? store : platform).add(coupon);
            }
            JsonObject allow = new JsonObject();
            allow.add("platformCoupon", MallServer.GSON.toJsonTree(platform));
            allow.add("sellerStoreCoupon", MallServer.GSON.toJsonTree(store));
            return allow;
        });
    }

    /**
     * Whether a user coupon (a usercoupon record) can pay part of an order: not used, within its
     * validity dates, and the order's amount reaches its requirePrice — for a store coupon
     * (couponType 2) the amount of that store's goods, else the whole amount.
     *
     * @param amountByStore the order's goods amount by store id
     */
    static boolean usable(JsonObject coupon, Map<Long, BigDecimal> amountByStore) {
        String now = AfterSaleApi.now();
        if (used(coupon) || now.compareTo(AccountApi.text(coupon, "validTimeStart")) < 0 || past(coupon)) return false;
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<Long, BigDecimal> e : amountByStore.entrySet()) {
            if (AfterSaleApi.num(coupon, "couponType") != STORE
                    || e.getKey() == coupon.get("storeId").getAsLong()) amount = amount.add(e.getValue());
        }
        return amount.signum() > 0 && amount.compareTo(coupon.get("requirePrice").getAsBigDecimal()) >= 0;
    }

    private static boolean used(JsonObject coupon) {
        return coupon.has("use") && coupon.get("use").getAsBoolean();
    }

    private static boolean past(JsonObject coupon) {
        return AfterSaleApi.now().compareTo(AccountApi.text(coupon, "validTimeEnd")) > 0;
    }

    private static JsonObject taken(MallServer s, long userId, long couponId) {
        for (JsonObject mine : s.store.where("usercoupon", "userId", userId)) {
            if (mine.get("couponId").getAsLong() == couponId) return mine;
        }
        return null;
    }
}
