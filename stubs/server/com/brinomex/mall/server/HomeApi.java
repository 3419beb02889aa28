/*
 * Part of the mall-server stand-in: the home page: ads, floors, featured groups, chosen categories, goods classes.
 * floor and category records name their goods by goodsIds; the answers carry the goods themselves.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    static void register(final MallServer s) {
        // AppAdvertManagement {advertType, deviceType}: the ads of that type for that device.
        s.route("appadvertmanagement/carouselPic", c -> {
            JsonObject vo = c.body();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ad : s.store.table("appadvert")) {
                if (GoodsApi.long_(ad, "advertType") == GoodsApi.long_(vo, "advertType")
                        && GoodsApi.long_(ad, "deviceType") == GoodsApi.long_(vo, "deviceType")) out.add(ad);
            }
            return out;
        });
        // The floors by their sort, each with its goods on sale (goodsList).
        s.route("appfloormanagement/listFloor", c -> {
            List<JsonObject> floors = new ArrayList<>(s.store.table("floor"));
            floors.sort(Comparator.comparingLong(f -> GoodsApi.long_(f, "sort")));
            JsonArray out = new JsonArray();
            for (JsonObject f : floors) {
                JsonObject floor = new JsonObject();
                floor.add("floorName", f.get("floorName"));
                floor.add("floorPhoto", f.get("floorPhoto"));
                floor.add("goodsList", goodsOf(s, f));
                out.add(floor);
            }
            return out;
        });
        s.route("featured/list", c -> s.store.table("featured"));
        // The classes of the param level, each with the classes under it (childGoodsClassList).
        s.route("goodsclass/getGoodsClassBylevel", c -> {
            String level = c.param() == null ? "1" : c.param();
            if (!level.matches("\\d+")) throw new MallServer.ApiError("分类级次有误");
            JsonArray out = new JsonArray();
            for (JsonObject cls : s.store.where("goodsclass", "level", level)) {
                JsonObject v = cls.deepCopy();
                JsonArray children = new JsonArray();
                for (JsonObject child : s.store.where("goodsclass", "parentId", cls.get("id").getAsLong())) children.add(child);
                v.add("childGoodsClassList", children);
                out.add(v);
            }
            return out;
        });
        // The chosen categories of the home page (onHome): name, banner and their goods as
        // categoryGoodsList [{goods}].
        s.route("category/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : s.store.table("category")) {
                if (!cat.get("onHome").getAsBoolean()) continue;
                JsonObject v = new JsonObject();
                v.add("name", cat.get("name"));
                v.add("bannerImage", cat.get("bannerImage"));
                JsonArray items = new JsonArray();
                for (JsonElement g : goodsOf(s, cat)) {
                    JsonObject item = new JsonObject();
                    item.add("goods", g);
                    items.add(item);
                }
                v.add("categoryGoodsList", items);
                out.add(v);
            }
            return out;
        });
    }

    /** The goods on sale that the record names by goodsIds, as the app shows them. */
    private static JsonArray goodsOf(MallServer s, JsonObject row) {
        JsonArray out = new JsonArray();
        for (JsonElement id : row.getAsJsonArray("goodsIds")) {
            JsonObject g = GoodsApi.goods(s, id.getAsLong());
            if (g != null && GoodsApi.onSale(g)) out.add(GoodsApi.view(s, g));
        }
        return out;
    }
}
