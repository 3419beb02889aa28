/*
 * Part of the mall-server stand-in: favourite goods and stores (table favorite: {userId, goodsId} or
 * {userId, storeId}, addTime) and browsed goods (table footprint: {userId, goodsId, browseTime},
 * one a goods a day).
 */
package com.brinomex.mall.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class FavoriteApi {

    static void register(final MallServer s) {
        // GET param: the goods id. Adds the favourite when absent, removes it when present; the new
        // state (true: collected) as the goods' isCollect reads.
        s.route("goods/goodscollect", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                long userId = c.userId(), goodsId = id(c.param());
                if (GoodsApi.goods(s, goodsId) == null) throw new MallServer.ApiError("商品不存在");
                return toggle(s, userId, "goodsId", goodsId);
            }
        });
        // GET param: the store id; as goods/goodscollect.
        s.route("sellerstore/storecollect", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                long userId = c.userId(), storeId = id(c.param());
                if (s.store.find("sellerstore", storeId) == null) throw new MallServer.ApiError("店铺不存在");
                return toggle(s, userId, "storeId", storeId);
            }
        });
        // {page, limit}: the user's favourite goods, newest first, as footprint rows read.
        s.route("goods/goodsCollectList", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject f : newestFirst(mine(s, c.userId(), "goodsId"), "addTime")) {
                    JsonObject row = goodsRow(s, f);
                    if (row != null) out.add(row);
                }
                return AfterSaleApi.page(out, c.body());
            }
        });
        // {page, limit}: the user's favourite stores, newest first, as SellerStore.
        s.route("sellerstore/storecollectlist", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                long userId = c.userId();
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject f : newestFirst(mine(s, userId, "storeId"), "addTime")) {
                    out.add(StoreApi.store(s, f.get("storeId").getAsLong(), userId));
                }
                return AfterSaleApi.page(out, c.body());
            }
        });
        // FootprintPageRequest {page, limit, dayTime "yyyy-M-d"}: the goods the user browsed that day,
        // newest first.
        s.route("goods/goodsbrowsehistory", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                long userId = c.userId();
                JsonObject vo = c.body();
                String day;
                try {
                    day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(AccountApi.text(vo, "dayTime")));
                } catch (ParseException e) {
                    throw new MallServer.ApiError("请选择日期");
                }
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject f : newestFirst(s.store.where("footprint", "userId", userId), "browseTime")) {
                    if (!f.get("browseTime").getAsString().startsWith(day)) continue;
                    JsonObject row = goodsRow(s, f);
                    if (row != null) out.add(row);
                }
                return AfterSaleApi.page(out, vo);
            }
        });
    }

    /** Records that the user opened the goods' detail now: one footprint a goods a day, at its last time. */
    static void recordFootprint(MallServer s, long userId, long goodsId) {
        String now = AfterSaleApi.now();
        for (JsonObject f : s.store.where("footprint", "userId", userId)) {
            if (f.get("goodsId").getAsLong() == goodsId && f.get("browseTime").getAsString().startsWith(now.substring(0, 10))) {
                f.addProperty("browseTime", now);
                return;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("goodsId", goodsId);
        f.addProperty("browseTime", now);
        s.store.insert("footprint", f);
    }

    /** Whether the user collected the goods (field "goodsId") or the store ("storeId") of that id. */
    static boolean collected(MallServer s, long userId, String field, long id) {
        return favorite(s, userId, field, id) != null;
    }

    private static boolean toggle(MallServer s, long userId, String field, long id) {
        JsonObject f = favorite(s, userId, field, id);
        if (f != null) {
            s.store.table("favorite").remove(f);
            return false;
        }
        f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty(field, id);
        f.addProperty("addTime", AfterSaleApi.now());
        s.store.insert("favorite", f);
        return true;
    }

    private static JsonObject favorite(MallServer s, long userId, String field, long id) {
        for (JsonObject f : mine(s, userId, field)) {
            if (f.get(field).getAsLong() == id) return f;
        }
        return null;
    }

    /** The user's favourites of goods or of stores. */
    private static List<JsonObject> mine(MallServer s, long userId, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : s.store.where("favorite", "userId", userId)) if (f.has(field)) out.add(f);
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String timeField) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get(timeField).getAsString().compareTo(a.get(timeField).getAsString());
            }
        });
        return rows;
    }

    /** GoodsCollectList: the record's goods with the fields a goods row shows; null for goods gone. */
    private static JsonObject goodsRow(MallServer s, JsonObject record) {
        JsonObject goods = GoodsApi.goods(s, record.get("goodsId").getAsLong());
        if (goods == null) return null;
        JsonObject row = record.deepCopy();
        row.remove("userId");
        for (String field : new String[]{"goodsName", "goodsMainPhoto", "salePrice", "marketPrice", "sellerStoreId"}) {
            if (goods.has(field)) row.add(field, goods.get(field));
        }
        return row;
    }

    private static long id(String param) throws MallServer.ApiError {
        try {
            return Long.parseLong(param);
        } catch (NumberFormatException e) {
            throw new MallServer.ApiError("参数错误");
        }
    }
}
