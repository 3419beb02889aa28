/*
 * Part of the mall-server stand-in: healthy meals: diseases, their dishes and videos; cooking videos, comments and likes (localcuisine/*).
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Registers the disease, dish, cuisine-video, comment, like, upload-token and video-publishing
 * routes on the server, each reading or changing rows of its in-memory store. The list routes
 * collect matching rows and hand them, with the request, to AfterSaleApi.page, while the two name
 * searches return their rows unpaged. Writes change the stored video in place: a comment raises
 * commentCount, a like appends to likeUserIds and raises likeCount, and publishing needs a file
 * already kept in the server's files map. view copies a video, drops likeUserIds and sets zan for
 * the caller.
 */
final class HealthApi {

    static void register(final MallServer s) {
        // 疾病列表：nameCn 不为空时按中文名搜索，分页
        s.route("diseasemanagement/list", c -> {
            JsonObject vo = c.body();
            String name = AccountApi.text(vo, "nameCn").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : s.store.table("disease")) {
                if (AccountApi.text(d, "nameCn").contains(name)) out.add(d);
            }
            return AfterSaleApi.page(out, vo);
        });
        s.route("diseasemanagement/info", c -> {
            JsonObject d = s.store.find("disease", id(c.param()));
            if (d == null) throw new MallServer.ApiError("疾病不存在");
            return d;
        });
        // 宜吃（taboo true）或忌吃（taboo false）的菜品，带关联商品
        s.route("diseasemanagement/diseasedishList", c -> {
            JsonObject vo = c.body();
            disease(s, vo);
            boolean should = vo.has("taboo") && !vo.get("taboo").isJsonNull() && vo.get("taboo").getAsBoolean();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject dish : s.store.where("diseasedish", "diseaseId", vo.get("diseaseId").getAsLong())) {
                JsonObject goods = GoodsApi.goods(s, dish.get("goodsId").getAsLong());
                if (dish.get("taboo").getAsBoolean() != should || goods == null || !GoodsApi.onSale(goods)) continue;
                JsonObject v = dish.deepCopy();
                v.add("goods", goods);
                out.add(v);
            }
            return AfterSaleApi.page(out, vo);
        });
        s.route("diseasemanagement/diseasevideoList", c -> {
            JsonObject vo = c.body();
            disease(s, vo);
            Long me = c.loggedIn();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject dv : s.store.where("diseasevideo", "diseaseId", vo.get("diseaseId").getAsLong())) {
                JsonObject video = s.store.find("cuisinevideo", dv.get("localCuisineVideoId").getAsLong());
                if (video == null) continue;
                JsonObject v = dv.deepCopy();
                v.add("localCuisineVideo", view(video, me));
                out.add(v);
            }
            return AfterSaleApi.page(out, vo);
        });

        // 菜系与做法：name 不为空时按名称搜索
        s.route("localcuisine/listLocalCuisine", c -> byName(s.store.table("localcuisine"), c.body()));
        s.route("localcuisine/listLocalCuisineMethod", c -> byName(s.store.table("cuisinemethod"), c.body()));
        // 菜品视频：按请求中给出的菜系、做法、类型、地区筛选，新的在前，分页
        s.route("localcuisine/listLocalCuisineVideo", c -> {
            JsonObject vo = c.body();
            Long me = c.loggedIn();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject video : s.store.table("cuisinevideo")) {
                if (matches(video, vo, "localCuisineId", "localCuisineMethodId", "type", "areaId")) out.add(0, view(video, me));
            }
            return AfterSaleApi.page(out, vo);
        });
        // 视频评论：{localCuisineVideoId, page, limit}
        s.route("localcuisine/listLocalCuisineVideoComment", c -> {
            JsonObject vo = c.body();
            List<JsonObject> out = new ArrayList<>(s.store.where("videocomment", "localCuisineVideoId", video(s, vo).get("id")));
            return AfterSaleApi.page(out, vo);
        });
        s.route("localcuisine/addLocalCuisineVideoComment", c -> {
            JsonObject user = s.store.find("user", c.userId());
            JsonObject vo = c.body();
            JsonObject video = video(s, vo);
            String content = AccountApi.text(vo, "content").trim();
            if (content.isEmpty()) throw new MallServer.ApiError("请输入评论内容");
            JsonObject comment = new JsonObject();
            comment.add("localCuisineVideoId", video.get("id"));
            comment.add("userId", user.get("id"));
            comment.addProperty("nickName", AccountApi.text(user, "nickName"));
            comment.addProperty("headPhoto", AccountApi.text(user, "headPhoto"));
            comment.addProperty("addTime", AfterSaleApi.now());
            comment.addProperty("content", content);
            s.store.insert("videocomment", comment);
            video.addProperty("commentCount", AfterSaleApi.num(video, "commentCount") + 1);
            return "评论成功";
        });
        // 点赞：GET 参数为视频ID，每人一次
        s.route("localcuisine/likeVideo", c -> {
            long me = c.userId();
            JsonObject video = s.store.find("cuisinevideo", id(c.param()));
            if (video == null) throw new MallServer.ApiError("视频不存在");
            JsonArray likes = video.getAsJsonArray("likeUserIds");
            for (JsonElement e : likes) {
                if (e.getAsLong() == me) throw new MallServer.ApiError("您已经点过赞了");
            }
            likes.add(me);
            video.addProperty("likeCount", AfterSaleApi.num(video, "likeCount") + 1);
            return "点赞成功";
        });

        // 视频上传的临时凭证，一小时有效
        s.route("localcuisine/getSTSToken", c -> {
            c.userId();
            // The three credential values are random UUID text made here, and nothing in this
            // class checks them. Only the field names and an expiration one hour ahead, in UTC,
            // carry any meaning.
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            credentials.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            credentials.addProperty("securityToken", UUID.randomUUID().toString());
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            credentials.addProperty("expiration", utc.format(new Date(System.currentTimeMillis() + 3600_000L)));
            JsonObject auth = new JsonObject();
            auth.add("credentials", credentials);
            return auth;
        });
        // 发布视频：videoId 为上传（upload/video）得到的文件路径
        s.route("localcuisine/addLocalCuisineVideo", c -> {
            JsonObject user = s.store.find("user", c.userId());
            JsonObject vo = c.body();
            String videoId = AccountApi.text(vo, "videoId");
            if (!s.files.containsKey(videoId)) throw new MallServer.ApiError("视频未上传");
            if (AccountApi.text(vo, "name").trim().isEmpty()) throw new MallServer.ApiError("请输入视频标题");
            for (String[] ref : new String[][]{{"localCuisineId", "localcuisine", "请选择菜系"},
                    {"localCuisineMethodId", "cuisinemethod", "请选择做法"}, {"areaId", "area", "请选择地区"}}) {
                if (GoodsApi.long_(vo, ref[0]) == 0 || s.store.find(ref[1], GoodsApi.long_(vo, ref[0])) == null) {
                    throw new MallServer.ApiError(ref[2]);
                }
            }
            JsonObject video = new JsonObject();
            for (String f : new String[]{"name", "description", "localCuisineId", "localCuisineMethodId", "type", "videoId", "areaId"}) {
                video.add(f, vo.get(f));
            }
            video.add("userId", user.get("id"));
            video.addProperty("nickName", AccountApi.text(user, "nickName"));
            video.addProperty("headPhoto", AccountApi.text(user, "headPhoto"));
            video.addProperty("addTime", AfterSaleApi.now());
            video.addProperty("playUrl", videoId);
            video.addProperty("likeCount", 0);
            video.addProperty("commentCount", 0);
            video.add("likeUserIds", new JsonArray());
            s.store.insert("cuisinevideo", video);
            return "视频发布成功";
        });
    }

    /** The video as the app shows it: zan tells whether the user (null: nobody) liked it. */
    private static JsonObject view(JsonObject video, Long me) {
        JsonObject v = video.deepCopy();
        JsonArray likes = (JsonArray) v.remove("likeUserIds");
        v.addProperty("zan", me != null && likes.contains(new JsonPrimitive(me)));
        return v;
    }

    /** Checks the request's diseaseId names a disease. */
    private static void disease(MallServer s, JsonObject vo) throws MallServer.ApiError {
        if (GoodsApi.long_(vo, "diseaseId") == 0 || s.store.find("disease", vo.get("diseaseId").getAsLong()) == null) {
            throw new MallServer.ApiError("疾病不存在");
        }
    }

    /** The video of the request's localCuisineVideoId. */
    private static JsonObject video(MallServer s, JsonObject vo) throws MallServer.ApiError {
        JsonObject video = s.store.find("cuisinevideo", GoodsApi.long_(vo, "localCuisineVideoId"));
        if (video == null) throw new MallServer.ApiError("视频不存在");
        return video;
    }

    /** The rows whose name contains the request's name (all for none). */
    private static List<JsonObject> byName(List<JsonObject> rows, JsonObject vo) {
        String name = AccountApi.text(vo, "name").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (AccountApi.text(row, "name").contains(name)) out.add(row);
        }
        return out;
    }

    /** The row has the request's value for each of these fields the request gives. */
    private static boolean matches(JsonObject row, JsonObject vo, String... fields) {
        for (String f : fields) {
            if (vo.has(f) && !vo.get(f).isJsonNull() && !vo.get(f).equals(row.get(f))) return false;
        }
        return true;
    }

    static long id(String param) throws MallServer.ApiError {
        try {
            return Long.parseLong(param);
        } catch (NumberFormatException e) {
            throw new MallServer.ApiError("参数错误");
        }
    }
}
