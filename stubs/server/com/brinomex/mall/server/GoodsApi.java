/*
 * Part of the mall-server stand-in: goods: lists, search, detail, hot goods, group-buy and seckill goods.
 * A goods record holds the app's Goods fields (with its goodsSku list) plus adminHotCakes (1: hot goods)
 * and, for goods sold only in some communities, communityIds. Lists answer a GoodsPage {total, pages, list}.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GoodsApi {

    static void register(final MallServer s) {
        // GoodsPageRequest / GoodsRequest: name search, class (with its sub-classes), store, brand,
        // community; paged.
        MallServer.Route list = c -> page(s, filter(s, c.body()), c.body());
        s.route("goods/list", list);
        s.route("goods/querygoodslist", list);
        // HotGoodsRequest: adminHotCakes 1 for the hot goods only (by sales unless a sort is asked),
        // a store, sidx g.id / g.sale_price / g.sale_count with order ASC / DESC (by id when none).
        s.route("goods/hotCakesGoodsList", c -> {
            JsonObject vo = c.body();
            List<JsonObject> rows = filter(s, vo);
            boolean hotOnly = int_(vo, "adminHotCakes") == 1;
            if (hotOnly) rows.removeIf(g -> int_(g, "adminHotCakes") != 1);
            String sidx = vo.has("sidx") ? vo.get("sidx").getAsString() : hotOnly ? "g.sale_count" : "g.id";
            String field = sidx.equals("g.sale_price") ? "salePrice" : sidx.equals("g.sale_count") ? "saleCount" : "id";
            Comparator<JsonObject> order = Comparator.comparingDouble(g -> g.get(field).getAsDouble());
            boolean desc = vo.has("order") ? "DESC".equalsIgnoreCase(vo.get("order").getAsString())
                    : hotOnly && !vo.has("sidx");
            rows.sort(desc ? order.reversed() : order);
            return page(s, rows, vo);
        });
        // The goods of the param id, with its SKUs, class and store; isCollect for a logged-in user's
        // favourite (FavoriteApi's table favorite {userId, goodsId}).
        s.route("goods/info", c -> {
            JsonObject g = c.param() == null || !c.param().matches("\\d+") ? null : goods(s, Long.parseLong(c.param()));
            if (g == null || !onSale(g)) throw new MallServer.ApiError("商品不存在或已下架");
            JsonObject v = view(s, g);
            Long user = c.loggedIn();
            long id = g.get("id").getAsLong();
            v.addProperty("isCollect", user != null && FavoriteApi.collected(s, user, "goodsId", id));
            if (user != null) FavoriteApi.recordFootprint(s, user, id);     // the browsed goods (footprint)
            return v;
        });
        // Group-buy and seckill goods (promotionType 1 / 2), with goods/list's filters, paged.
        s.route("groupbuygoods/list", c -> page(s, promotion(s, "gbId", 1, c.body()), c.body()));
        s.route("seckillgoods/list", c -> page(s, promotion(s, "seckillId", 2, c.body()), c.body()));
    }

    /** The goods record of that id, or null. */
    static JsonObject goods(MallServer s, long id) {
        return s.store.find("goods", id);
    }

    /** Shown and not deleted. */
    static boolean onSale(JsonObject g) {
        return !(g.has("isDisplay") && !g.get("isDisplay").getAsBoolean())
                && !(g.has("isDelete") && g.get("isDelete").getAsBoolean());
    }

    /** A copy of the record as the app shows it: with its class name and its store's name and logo. */
    static JsonObject view(MallServer s, JsonObject g) {
        JsonObject v = g.deepCopy();
        JsonObject cls = s.store.find("goodsclass", g.get("goodsClassId").getAsLong());
        v.addProperty("className", cls == null ? null : cls.get("className").getAsString());
        JsonObject store = s.store.find("sellerstore", g.get("sellerStoreId").getAsLong());
        v.addProperty("sellerStoreName", store == null || !store.has("name") ? null : store.get("name").getAsString());
        v.addProperty("sellerStoreIcon", store == null || !store.has("logIcon") ? null : store.get("logIcon").getAsString());
        return v;
    }

    /** The goods on sale that match the request's filters, by id. */
    static List<JsonObject> filter(MallServer s, JsonObject vo) {
        String name = vo.has("goodsName") ? vo.get("goodsName").getAsString().trim() : "";
        long classId = long_(vo, "goodsClassId"), storeId = long_(vo, "sellerStoreId");
        long brandId = long_(vo, "brandId"), communityId = long_(vo, "communityId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.store.table("goods")) {
            if (!onSale(g) || !g.get("goodsName").getAsString().contains(name)) continue;
            if (classId > 0 && !inClass(s, g.get("goodsClassId").getAsLong(), classId)) continue;
            if (storeId > 0 && long_(g, "sellerStoreId") != storeId) continue;
            if (brandId > 0 && long_(g, "brandId") != brandId) continue;
            if (communityId > 0 && g.has("communityIds")
                    && !g.getAsJsonArray("communityIds").contains(new JsonPrimitive(communityId))) continue;
            out.add(g);
        }
        return out;
    }

    /** The class or one of its ancestors is the asked one. */
    private static boolean inClass(MallServer s, long classId, long asked) {
        for (JsonObject cls = s.store.find("goodsclass", classId); cls != null;
             cls = s.store.find("goodsclass", long_(cls, "parentId"))) {
            if (cls.get("id").getAsLong() == asked) return true;
        }
        return false;
    }

    private static List<JsonObject> promotion(MallServer s, String field, int type, JsonObject vo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : filter(s, vo)) {
            if (!g.has(field)) continue;
            JsonObject v = g.deepCopy();
            v.addProperty("promotionType", type);
            out.add(v);
        }
        return out;
    }

    /** One page (page from 1, limit per page) of the rows as views: {total, pages, list}. */
    static JsonObject page(MallServer s, List<JsonObject> rows, JsonObject vo) {
        int page = Math.max(1, int_(vo, "page")), limit = int_(vo, "limit") > 0 ? int_(vo, "limit") : 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            list.add(view(s, rows.get(i)));
        }
        JsonObject p = new JsonObject();
        p.addProperty("total", rows.size());
        p.addProperty("pages", (rows.size() + limit - 1) / limit);
        p.add("list", list);
        return p;
    }

    static long long_(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int int_(JsonObject o, String field) {
        return (int) long_(o, field);
    }
}
