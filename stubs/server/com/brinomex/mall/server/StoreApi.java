/*
 * Part of the mall-server stand-in: stores (sellerstore/*) with their main class (table
 * sellerstoreclass) and the goods categories of a store (store/category).
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class StoreApi {

    static void register(final MallServer s) {
        // GET param: the store id. The store with its class, fans and the user's collect flag.
        s.route("sellerstore/info", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                return store(s, id(c.param()), c.loggedIn());
            }
        });
        // GET param: the store id. As sellerstore/info, with its hot goods (adminHotCakes 1, as
        // goods/storeHotCakesGoodsList) by sales.
        s.route("sellerstore/queryStore", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                JsonObject store = store(s, id(c.param()), c.loggedIn());
                List<JsonObject> goods = goods(s, store.get("id").getAsLong());
                Collections.sort(goods, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return GoodsApi.int_(b, "saleCount") - GoodsApi.int_(a, "saleCount");
                    }
                });
                JsonArray hot = new JsonArray();
                for (JsonObject g : goods) if (GoodsApi.int_(g, "adminHotCakes") == 1) hot.add(GoodsApi.view(s, g));
                store.add("hotSellGoodsList", hot);
                return store;
            }
        });
        // ShowStoreRequest {page, limit (20 when none), storeStatus}: a StoreListPage {total, pages, list}
        // of the stores of that status (every store without it).
        s.route("sellerstore/queryStoreList", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                JsonObject vo = c.body();
                List<JsonObject> stores = new ArrayList<>();
                for (JsonObject r : s.store.table("sellerstore")) {
                    if (!vo.has("storeStatus") || r.get("storeStatus").getAsBoolean() == vo.get("storeStatus").getAsBoolean()) {
                        stores.add(store(s, r.get("id").getAsLong(), c.loggedIn()));
                    }
                }
                int limit = GoodsApi.int_(vo, "limit") > 0 ? GoodsApi.int_(vo, "limit") : 20;
                int from = (Math.max(1, GoodsApi.int_(vo, "page")) - 1) * limit;
                JsonObject page = new JsonObject();
                page.addProperty("total", stores.size());
                page.addProperty("pages", (stores.size() + limit - 1) / limit);
                page.add("list", MallServer.GSON.toJsonTree(
                        stores.subList(Math.min(from, stores.size()), Math.min(from + limit, stores.size()))));
                return page;
            }
        });
        // GET param: the store id. StoreCategory {id, name}: the goods classes of its goods on sale.
        s.route("store/category", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                JsonObject store = store(s, id(c.param()), null);
                Map<Long, JsonObject> classes = new TreeMap<>();
                for (JsonObject g : goods(s, store.get("id").getAsLong())) {
                    JsonObject clazz = s.store.find("goodsclass", GoodsApi.long_(g, "goodsClassId"));
                    if (clazz == null) continue;
                    JsonObject category = new JsonObject();
                    category.add("id", clazz.get("id"));
                    category.add("name", clazz.get("className"));
                    classes.put(clazz.get("id").getAsLong(), category);
                }
                return new ArrayList<>(classes.values());
            }
        });
    }

    /**
     * A copy of the store as the app reads it: its class as sellerStoreClass, fansCount the users
     * who collected it, isCollect whether the user (null: nobody logged in) did.
     */
    static JsonObject store(MallServer s, long id, Long userId) throws MallServer.ApiError {
        JsonObject r = s.store.find("sellerstore", id);
        if (r == null) throw new MallServer.ApiError("店铺不存在");
        JsonObject store = r.deepCopy();
        JsonObject clazz = s.store.find("sellerstoreclass", GoodsApi.long_(r, "sellerClassId"));
        if (clazz != null) store.add("sellerStoreClass", clazz);
        store.addProperty("fansCount", s.store.where("favorite", "storeId", id).size());
        store.addProperty("isCollect", userId != null && FavoriteApi.collected(s, userId, "storeId", id));
        return store;
    }

    /** The store's goods on sale. */
    private static List<JsonObject> goods(MallServer s, long storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.store.where("goods", "sellerStoreId", storeId)) if (GoodsApi.onSale(g)) out.add(g);
        return out;
    }

    private static long id(String param) throws MallServer.ApiError {
        try {
            return Long.parseLong(param);
        } catch (NumberFormatException e) {
            throw new MallServer.ApiError("店铺不存在");
        }
    }
}
