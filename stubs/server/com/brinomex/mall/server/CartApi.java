/*
 * Part of the mall-server stand-in: the shopping cart (goodscart/*).
 *
 * goodscart: one row per user, goods, SKU, promotion and cart (userGroup: a group's shared cart, else
 * the user's own) with goodsCount and the unit price from the goods table at adding time (the SKU's
 * price, else the group-buy / seckill price for promotionType 1 / 2, else salePrice). A buy-now row
 * (directBuy 1) is a row of its own that no cart list shows; placing an order removes the rows bought.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {

    static void register(final MallServer s) {
        // GoodsCart {goodsId, goodsCount, goodsSku, promotionType, userGroup, directBuy}: answers the row's id
        s.route("goodscart/save", c -> {
            long userId = c.userId();
            JsonObject vo = c.body();
            int count = AfterSaleApi.num(vo, "goodsCount");
            if (count <= 0) throw new MallServer.ApiError("请选择购买数量");
            JsonObject goods = goods(s, AccountApi.text(vo, "goodsId"));
            String sku = AccountApi.text(vo, "goodsSku"), group = AccountApi.text(vo, "userGroup");
            int promotion = AfterSaleApi.num(vo, "promotionType");
            boolean direct = AfterSaleApi.num(vo, "directBuy") == 1;
            JsonObject row = null;
            for (JsonObject r : s.store.where("goodscart", "userId", userId)) {
                if (!direct && AfterSaleApi.num(r, "directBuy") != 1 && r.get("goodsId").equals(goods.get("id"))
                        && AccountApi.text(r, "goodsSku").equals(sku) && AccountApi.text(r, "userGroup").equals(group)
                        && AfterSaleApi.num(r, "promotionType") == promotion) row = r;
            }
            int total = count + (row == null ? 0 : AfterSaleApi.num(row, "goodsCount"));
            stock(goods, total);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                row.add("goodsId", goods.get("id"));
                row.add("storeId", goods.get("sellerStoreId"));
                row.addProperty("goodsSku", sku);
                row.addProperty("promotionType", promotion);
                row.addProperty("price", price(goods, sku, promotion));
                if (!group.isEmpty()) row.addProperty("userGroup", group);
                if (direct) row.addProperty("directBuy", 1);
                s.store.insert("goodscart", row);
            }
            row.addProperty("goodsCount", total);
            return row.get("id").getAsString();
        });

        // GoodsCart {id, goodsCount}: the new count of one of the user's rows
        s.route("goodscart/update", c -> {
            JsonObject vo = c.body();
            JsonObject row = row(s, c.userId(), AccountApi.text(vo, "id"));
            int count = AfterSaleApi.num(vo, "goodsCount");
            if (count <= 0) throw new MallServer.ApiError("商品数量不能小于1");
            stock(goods(s, row.get("goodsId").getAsString()), count);
            row.addProperty("goodsCount", count);
            return "修改成功";
        });

        // the user's own cart, by store
        s.route("goodscart/list", c -> {
            long userId = c.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.store.where("goodscart", "userId", userId)) if (listed(r, "")) rows.add(r);
            return byStore(s, rows);
        });

        // param: a group's identify; the rows every member added, by store, each with its adder's name
        s.route("goodscart/shareList", c -> {
            c.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : s.store.where("goodscart", "userGroup", c.param())) if (listed(r, c.param())) rows.add(r);
            return byStore(s, rows);
        });

        // how many rows the user's own cart holds
        s.route("goodscart/goodsCount", c -> {
            int n = 0;
            for (JsonObject r : s.store.where("goodscart", "userId", c.userId())) if (listed(r, "")) n++;
            return String.valueOf(n);
        });

        // param: the ids of the user's rows, comma separated
        s.route("goodscart/delete", c -> {
            long userId = c.userId();
            List<JsonObject> rows = new ArrayList<>();
            for (String id : (c.param() == null ? "" : c.param()).split(",")) rows.add(row(s, userId, id));
            s.store.table("goodscart").removeAll(rows);
            return "删除成功";
        });
    }

    /** A goods on sale, by id. */
    static JsonObject goods(MallServer s, String id) throws MallServer.ApiError {
        JsonObject goods = id.matches("\\d+") ? GoodsApi.goods(s, Long.parseLong(id)) : null;
        if (goods == null || !GoodsApi.onSale(goods)) throw new MallServer.ApiError("商品不存在或已下架");
        return goods;
    }

    /** One of the user's cart rows, by id. */
    static JsonObject row(MallServer s, long userId, String id) throws MallServer.ApiError {
        return row(s, userId, id, false);
    }

    /** One of the user's cart rows by id, or with shared also a row of a group's cart (any member may buy it). */
    static JsonObject row(MallServer s, long userId, String id, boolean shared) throws MallServer.ApiError {
        JsonObject row = id.matches("\\d+") ? s.store.find("goodscart", Long.parseLong(id)) : null;
        if (row == null || row.get("userId").getAsLong() != userId && !(shared && row.has("userGroup")))
            throw new MallServer.ApiError("购物车商品不存在");
        return row;
    }

    static void stock(JsonObject goods, int count) throws MallServer.ApiError {
        if (count > AfterSaleApi.num(goods, "goodsStock")) throw new MallServer.ApiError("商品库存不足");
    }

    /** The freight of a store's rows: the highest freight of their goods, charged once per store. */
    static BigDecimal freight(MallServer s, List<JsonObject> rows) {
        BigDecimal freight = BigDecimal.ZERO;
        for (JsonObject r : rows) freight = freight.max(decimal(s.store.find("goods", r.get("goodsId").getAsLong()), "shipPrice"));
        return freight.setScale(2);
    }

    /** Rows by store id, in the order they come. */
    static Map<Long, List<JsonObject>> stores(List<JsonObject> rows) {
        Map<Long, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject r : rows) out.computeIfAbsent(r.get("storeId").getAsLong(), k -> new ArrayList<>()).add(r);
        return out;
    }

    static String storeName(MallServer s, long storeId) {
        JsonObject store = s.store.find("sellerstore", storeId);
        return store == null ? "" : AccountApi.text(store, "name");
    }

    static BigDecimal decimal(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static BigDecimal price(JsonObject goods, String sku, int promotion) throws MallServer.ApiError {
        if (!sku.isEmpty()) {
            if (goods.has("goodsSku")) for (JsonElement e : goods.getAsJsonArray("goodsSku")) {
                if (AccountApi.text(e.getAsJsonObject(), "skuInfo").equals(sku)) return decimal(e.getAsJsonObject(), "skuPrice");
            }
            throw new MallServer.ApiError("商品规格不存在");
        }
        String field = promotion == 1 ? "gbSalePrice" : promotion == 2 ? "seckillSalePrice" : "salePrice";
        return decimal(goods, goods.has(field) ? field : "salePrice");
    }

    /** A row a cart list shows: in that cart ("" the user's own) and not a buy-now row. */
    private static boolean listed(JsonObject row, String group) {
        return AccountApi.text(row, "userGroup").equals(group) && AfterSaleApi.num(row, "directBuy") != 1;
    }

    /** GoodsCartShow list: each store's name, freight and rows with their goods' name and photo. */
    private static List<JsonObject> byStore(MallServer s, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : stores(rows).entrySet()) {
            List<JsonObject> carts = new ArrayList<>();
            for (JsonObject r : e.getValue()) {
                JsonObject goods = s.store.find("goods", r.get("goodsId").getAsLong());
                JsonObject cart = r.deepCopy();
                cart.addProperty("goodsName", AccountApi.text(goods, "goodsName"));
                cart.addProperty("goodsPhoto", AccountApi.text(goods, "goodsMainPhoto").split(",")[0]);
                JsonObject user = s.store.find("user", r.get("userId").getAsLong());
                cart.addProperty("name", user == null ? "" : AccountApi.text(user, "nickName"));
                carts.add(cart);
            }
            JsonObject show = new JsonObject();
            show.addProperty("storeName", storeName(s, e.getKey()));
            show.addProperty("storeShipPrice", freight(s, e.getValue()));
            show.add("goodsCarts", MallServer.GSON.toJsonTree(carts));
            out.add(show);
        }
        return out;
    }
}
