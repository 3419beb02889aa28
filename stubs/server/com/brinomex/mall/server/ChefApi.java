/*
 * Part of the mall-server stand-in: family cuisine: chefs, services and requirements, service orders, service comments.
 *
 * Tables: chef, cheflevel, servicetype (the service methods), chefservice (chefs' services) and chefrequired
 * (customers' requirements), both FamilyService records with their menus (menu ids unique over both tables);
 * servicemessage (a request between a buyer and a chef, waiting for confirmUserId), chefserviceorder,
 * servicecomment. Messages and orders name their service by chefServiceId and serviceTable, and are
 * answered with the service as chefService. The WebSocket pushes (MallServer.push): type 1 a new requirement
 * to the connected chefs near it, type 2 a request or an order to the other user.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ChefApi {

    /** "Nearby": within the range the map draws around the user. */
    static final double RADIUS_METRES = 2000;
    static final int MSG_CREATE = 1, MSG_CONFIRMED = 2;
    static final int ORDER_UNFINISHED = 10, ORDER_FINISHED = 20;

    static void register(final MallServer s) {
        // ChefApplyRequest: becomes a chef of the first level at once.
        s.route("chef/register", c -> {
            long me = c.userId();
            if (chefOf(s, me) != null) throw new MallServer.ApiError("您已经是厨师了");
            JsonObject vo = c.body();
            if (!text(vo, "chefPhone").matches("1\\d{10}")) throw new MallServer.ApiError("请输入正确的手机号");
            requirePlace(vo);
            for (String f : new String[]{"photoUrl", "idcardTopUrl", "idcardDownUrl"}) {
                if (text(vo, f).isEmpty()) throw new MallServer.ApiError("请完善个人身份证信息");
            }
            JsonObject level = s.store.find("cheflevel", 1);
            JsonObject chef = new JsonObject();
            chef.addProperty("userId", me);
            chef.addProperty("name", text(s.store.find("user", me), "nickName"));
            for (String f : new String[]{"chefPhone", "latitude", "longitude", "address", "areaId", "photoUrl",
                    "gradecardUrl", "idcardTopUrl", "idcardDownUrl"}) {
                chef.add(f, vo.get(f));
            }
            chef.add("chefGrade", level.get("chefGrade"));
            chef.add("gradeName", level.get("gradeName"));
            chef.add("price", level.get("guidePrice"));
            chef.addProperty("addTime", now());
            s.store.insert("chef", chef);
            return "申请成功，您已成为厨师";
        });
        // ChefInfoBean {isChef, chef}
        s.route("chef/myinfo", c -> {
            JsonObject chef = chefOf(s, c.userId());
            JsonObject info = new JsonObject();
            info.addProperty("isChef", chef != null);
            info.add("chef", chef);
            return info;
        });
        s.route("chef/chefInfo", c -> {
            JsonObject chef = c.param() == null ? null : chefOf(s, Long.parseLong(c.param()));
            if (chef == null) throw new MallServer.ApiError("厨师不存在");
            return chef;
        });
        s.route("chef/levelInfo", c -> s.store.table("cheflevel"));
        s.route("chefservice/serviceTypeList", c -> s.store.table("servicetype"));

        // FamilyServiceRequest around a point: the chefs within the radius, nearest first; with yzc, only
        // chefs who offer a service of that kind.
        s.route("chefservice/serviceUserList", c -> {
            JsonObject vo = c.body();
            if (text(vo, "latitude").isEmpty() || text(vo, "longitude").isEmpty()) {
                throw new MallServer.ApiError("定位失败，无法查找附近的厨师");
            }
            List<JsonObject> chefs = new ArrayList<>();
            for (JsonObject chef : s.store.table("chef")) {
                if (!has(vo, "yzc")) {
                    chefs.add(chef);
                    continue;
                }
                for (JsonObject service : s.store.where("chefservice", "userId", num(chef, "userId"))) {
                    if (service.get("yzc").getAsBoolean() == vo.get("yzc").getAsBoolean()) {
                        chefs.add(chef);
                        break;
                    }
                }
            }
            return page(nearby(chefs, vo), vo);
        });
        s.route("chefservice/serviceList", c -> services(s, "chefservice", c.body()));
        s.route("chefserviceRequird/requirdList", c -> services(s, "chefrequired", c.body()));

        // FamilyService: a chef's service
        s.route("chefservice/addService", c -> {
            long me = c.userId();
            if (chefOf(s, me) == null) throw new MallServer.ApiError("您还不是厨师，请先申请成为厨师");
            release(s, "chefservice", c.body(), me);
            return "发布成功";
        });
        // FamilyService: a customer's requirement; the connected chefs near it hear of it.
        s.route("chefserviceRequird/addRequird", c -> {
            long me = c.userId();
            JsonObject required = release(s, "chefrequired", c.body(), me);
            for (long user : s.socketUsers()) {
                JsonObject chef = chefOf(s, user);
                if (user != me && chef != null && distance(chef, required) <= RADIUS_METRES) {
                    s.push(user, 1, msgService(required, MSG_CREATE, me, null));
                }
            }
            return "发布成功";
        });

        // MsgService: the buyer asks a chef for one of the chef's services; the chef confirms.
        s.route("chefserviceRequird/confirmSendMessage", c -> {
            long me = c.userId();
            JsonObject vo = c.body();
            JsonObject service = s.store.find("chefservice", need(vo, "serviceId"));
            if (service == null) throw new MallServer.ApiError("该服务不存在");
            long chef = num(service, "userId");
            if (need(vo, "buyerId") != me || need(vo, "serviceUserId") != chef) throw new MallServer.ApiError("请求信息有误");
            if (chef == me) throw new MallServer.ApiError("不能请求自己发布的服务");
            sendMessage(s, "chefservice", service, me, chef, chef);
            return "请求已发送，请等待厨师确认";
        });
        // MsgService: a chef offers to serve a customer's requirement; the customer confirms.
        s.route("chefservice/confirmSendMessage", c -> {
            long me = c.userId();
            if (chefOf(s, me) == null) throw new MallServer.ApiError("您还不是厨师，请先申请成为厨师");
            JsonObject vo = c.body();
            JsonObject required = s.store.find("chefrequired", need(vo, "serviceId"));
            if (required == null) throw new MallServer.ApiError("该需求不存在");
            long buyer = num(required, "userId");
            if (need(vo, "buyerId") != buyer || need(vo, "serviceUserId") != me) throw new MallServer.ApiError("请求信息有误");
            if (buyer == me) throw new MallServer.ApiError("不能为自己的需求服务");
            sendMessage(s, "chefrequired", required, buyer, me, buyer);
            return "申请已发送，请等待对方确认";
        });
        // The open requests of the user as the chef, or as the buyer.
        s.route("chefservice/serviceMessageList", c -> messages(s, "serviceUserId", c.userId()));
        s.route("chefserviceRequird/serviceMessageList", c -> messages(s, "buyerId", c.userId()));

        // FamilyServiceOrder: the user a request waits for confirms it; or a chef takes a requirement
        // directly (pushed to him as nearby). The price is the service's fee in the store.
        s.route("chefServiceOrder/order", c -> {
            long me = c.userId();
            JsonObject vo = c.body();
            Long serviceId = num(vo, "chefServiceId"), buyer = num(vo, "buyerId"), server = num(vo, "serviceUserId");
            if (serviceId == null || buyer == null || server == null || (me != buyer && me != server)) {
                throw new MallServer.ApiError("订单信息有误");
            }
            List<Long> menuIds = new ArrayList<>();
            for (String id : text(vo, "menuIds").split(",")) {
                if (!id.isEmpty()) menuIds.add(Long.parseLong(id.trim()));
            }
            // Service and requirement ids repeat over the two tables: the dishes (unique over both) tell them apart.
            JsonObject msg = null;
            for (JsonObject m : s.store.where("servicemessage", "chefServiceId", serviceId)) {
                if (num(m, "status") == MSG_CREATE && num(m, "buyerId").equals(buyer) && num(m, "serviceUserId").equals(server)
                        && menus(s.store.find(text(m, "serviceTable"), serviceId), menuIds).size() == menuIds.size()
                        && (msg == null || num(m, "confirmUserId") == me)) {
                    msg = m;
                }
            }
            String table = "chefrequired";
            if (msg != null) {
                if (num(msg, "confirmUserId") != me) throw new MallServer.ApiError("请等待对方确认");
                table = text(msg, "serviceTable");
            } else {
                JsonObject required = s.store.find("chefrequired", serviceId);
                if (me != server || chefOf(s, me) == null) throw new MallServer.ApiError("请先发送服务请求");
                if (required == null || !num(required, "userId").equals(buyer)) throw new MallServer.ApiError("该需求不存在");
            }
            JsonObject service = s.store.find(table, serviceId);
            List<JsonObject> menus = menus(service, menuIds.isEmpty() ? null : menuIds);
            if (menus.size() != menuIds.size() && !menuIds.isEmpty()) throw new MallServer.ApiError("菜品不属于该服务");
            StringBuilder ids = new StringBuilder();
            for (JsonObject menu : menus) ids.append(ids.length() == 0 ? "" : ",").append(num(menu, "id"));
            long number = 0;
            for (JsonObject o : s.store.table("chefserviceorder")) number = Math.max(number, num(o, "orderNumber"));
            JsonObject order = new JsonObject();
            order.addProperty("orderNumber", number + 1);
            order.addProperty("addTime", now());
            order.addProperty("buyerId", buyer);
            order.addProperty("serviceUserId", server);
            order.addProperty("chefServiceId", serviceId);
            order.addProperty("serviceTable", table);
            order.add("serviceName", service.get("name"));
            order.add("serviceType", service.get("serviceType"));
            order.add("typeName", service.get("typeName"));
            order.addProperty("buyerUserName", text(s.store.find("user", buyer), "nickName"));
            order.addProperty("serviceUserName", text(chefOf(s, server), "name"));
            order.add("orderPrice", service.get("serviceFee"));
            order.addProperty("menuIds", ids.toString());
            order.addProperty("status", ORDER_UNFINISHED);
            order.addProperty("isComment", false);
            s.store.insert("chefserviceorder", order);
            if (msg != null) msg.addProperty("status", MSG_CONFIRMED);
            s.push(me == buyer ? server : buyer, 2, msgService(service, MSG_CONFIRMED, buyer, server));
            return "下单成功";
        });
        // FamilyOrderRequest: the user's orders as the buyer (or as the chef: serviceUserId), one status,
        // newest first, paged.
        s.route("chefServiceOrder/orderList", c -> {
            long me = c.userId();
            JsonObject vo = c.body();
            String as = has(vo, "serviceUserId") ? "serviceUserId" : "buyerId";
            if (has(vo, as) && num(vo, as) != me) throw new MallServer.ApiError("无权查看该订单");
            int status = has(vo, "status") ? vo.get("status").getAsInt() : 0;
            if (status != ORDER_UNFINISHED && status != ORDER_FINISHED) throw new MallServer.ApiError("订单状态有误");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject o : newestFirst(s.store.where("chefserviceorder", as, me))) {
                if (num(o, "status") == status) orders.add(withService(s, o));
            }
            return page(orders, vo);
        });
        // GET orderNumber: the buyer confirms the service is done.
        s.route("chefServiceOrder/buyerConfirm", c -> {
            JsonObject order = order(s, c.param(), c.userId());
            if (num(order, "status") != ORDER_UNFINISHED) throw new MallServer.ApiError("该订单已完成");
            order.addProperty("status", ORDER_FINISHED);
            order.addProperty("confirmTime", now());
            return "已确认服务完成";
        });

        // The buyer's finished orders waiting for comments / fully commented.
        s.route("servicecomment/notcommentedlist", c -> commentOrders(s, c.userId(), false));
        s.route("servicecomment/commentedlist", c -> commentOrders(s, c.userId(), true));
        // GET orderNumber: the order's dishes (VegListBean), with the order's time.
        s.route("servicecomment/menulist", c -> {
            JsonObject order = order(s, c.param(), c.userId());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject menu : orderMenus(s, order)) {
                JsonObject veg = menu.deepCopy();
                veg.add("addTime", order.get("addTime"));
                out.add(veg);
            }
            return out;
        });
        // CommentInfoRequest {orderNumber, serviceId, id}: CommentInfoBean {commented, csc}
        s.route("servicecomment/info", c -> {
            JsonObject vo = c.body();
            JsonObject order = order(s, text(vo, "orderNumber"), c.userId());
            JsonObject menu = orderMenu(s, order, num(vo, "id"));
            JsonObject chef = chefOf(s, num(order, "serviceUserId"));
            JsonObject csc = new JsonObject();
            csc.add("chefName", chef.get("name"));
            csc.add("chefPhoto", chef.get("photoUrl"));
            JsonObject comment = comment(s, order, num(menu, "id"));
            if (comment != null) {
                for (String f : new String[]{"comment", "punctuality", "taste", "service", "health", "accessoryUrl"}) {
                    csc.add(f, comment.get(f));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("commented", comment != null);
            info.add("csc", csc);
            return info;
        });
        // CommentDetailRequest: one comment per dish of a finished order of the buyer; the order counts
        // as commented once each of its dishes is.
        s.route("servicecomment/addcomment", c -> {
            long me = c.userId();
            JsonObject vo = c.body();
            JsonObject order = order(s, text(vo, "orderNumber"), me);
            if (num(order, "status") != ORDER_FINISHED) throw new MallServer.ApiError("服务完成后才能评价");
            JsonObject menu = orderMenu(s, order, num(vo, "servicemenuId"));
            if (comment(s, order, num(menu, "id")) != null) throw new MallServer.ApiError("该菜品已评价");
            if (text(vo, "comment").trim().isEmpty()) throw new MallServer.ApiError("请输入评价内容");
            JsonObject row = new JsonObject();
            for (String f : new String[]{"taste", "service", "punctuality", "health"}) {
                Long score = num(vo, f);
                if (score == null || score < 1 || score > 5) throw new MallServer.ApiError("请为每一项打分");
                row.addProperty(f, score);
            }
            JsonObject user = s.store.find("user", me);
            row.add("orderNumber", order.get("orderNumber"));
            row.add("serviceId", order.get("chefServiceId"));
            row.add("servicemenuId", menu.get("id"));
            row.add("chefUserId", order.get("serviceUserId"));
            row.addProperty("userId", me);
            row.addProperty("userNick", text(user, "nickName"));
            row.addProperty("userHeadPhoto", text(user, "headPhoto"));
            row.addProperty("appraiserTime", now());
            row.addProperty("comment", text(vo, "comment"));
            JsonArray urls = new JsonArray();
            if (vo.has("accessoryUrl") && vo.get("accessoryUrl").isJsonArray()) {
                for (JsonElement url : vo.getAsJsonArray("accessoryUrl")) if (!url.isJsonNull()) urls.add(url);
            }
            row.add("accessoryUrl", urls);
            row.add("videoId", vo.get("videoId"));
            s.store.insert("servicecomment", row);
            boolean all = true;
            for (JsonObject m : orderMenus(s, order)) all &= comment(s, order, num(m, "id")) != null;
            order.addProperty("isComment", all);
            return "评价成功";
        });
        // GET chef's user id: ChefEvaluateBean, the average of each score and the comments, newest first.
        s.route("servicecomment/chefcommentedlist", c -> {
            long chef = Long.parseLong(c.param());
            if (chefOf(s, chef) == null) throw new MallServer.ApiError("厨师不存在");
            List<JsonObject> comments = newestFirst(s.store.where("servicecomment", "chefUserId", chef));
            JsonObject bean = new JsonObject();
            String[][] scores = {{"chefLifeTaste", "taste"}, {"chefLifeService", "service"},
                    {"chefLifePunctuality", "punctuality"}, {"chefLifeHealth", "health"}};
            for (String[] score : scores) {
                float sum = 0;
                for (JsonObject comment : comments) sum += comment.get(score[1]).getAsFloat();
                bean.addProperty(score[0], comments.isEmpty() ? 0 : sum / comments.size());
            }
            JsonArray list = new JsonArray();
            for (JsonObject comment : comments) list.add(comment);
            bean.add("comments", list);
            return bean;
        });
    }

    static JsonObject chefOf(MallServer s, long userId) {
        List<JsonObject> chefs = s.store.where("chef", "userId", userId);
        return chefs.isEmpty() ? null : chefs.get(0);
    }

    /** Services or requirements: of one user, or (with a position) near it, nearest first; with yzc, of that kind. */
    private static List<JsonObject> services(MallServer s, String table, JsonObject vo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : newestFirst(s.store.table(table))) {
            if (has(vo, "userId") && !num(row, "userId").equals(num(vo, "userId"))) continue;
            if (has(vo, "yzc") && row.get("yzc").getAsBoolean() != vo.get("yzc").getAsBoolean()) continue;
            rows.add(row);
        }
        if (!text(vo, "latitude").isEmpty() && !text(vo, "longitude").isEmpty()) rows = nearby(rows, vo);
        return page(rows, vo);
    }

    /** Checks and stores a service or requirement of the user; the menus get new ids and the names of their cuisine and method. */
    private static JsonObject release(MallServer s, String table, JsonObject vo, long me) throws MallServer.ApiError {
        if (text(vo, "name").trim().isEmpty()) throw new MallServer.ApiError("请输入服务名称");
        JsonArray menus = vo.has("serviceMenus") && vo.get("serviceMenus").isJsonArray() ? vo.getAsJsonArray("serviceMenus") : new JsonArray();
        if (menus.size() == 0) throw new MallServer.ApiError("请添加菜品");
        JsonObject type = has(vo, "serviceType") ? s.store.find("servicetype", num(vo, "serviceType")) : null;
        if (type == null) throw new MallServer.ApiError("请选择服务方式");
        if (text(vo, "serviceEndTime").isEmpty()) throw new MallServer.ApiError("请选择服务时间");
        requirePlace(vo);
        if (!has(vo, "serviceFee") || vo.get("serviceFee").getAsBigDecimal().compareTo(BigDecimal.ZERO) <= 0) {
            throw new MallServer.ApiError("服务费用有误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", me);
        for (String f : new String[]{"name", "description", "serviceType", "serviceStartTime", "serviceEndTime",
                "serviceFee", "yzc", "tools", "latitude", "longitude", "address"}) {
            row.add(f, vo.get(f));
        }
        row.add("typeName", type.get("name"));
        row.addProperty("addTime", now());
        long menuId = 0;
        for (String t : new String[]{"chefservice", "chefrequired"}) {
            for (JsonObject service : s.store.table(t)) {
                for (JsonObject menu : menus(service, null)) menuId = Math.max(menuId, num(menu, "id"));
            }
        }
        JsonArray saved = new JsonArray();
        for (JsonElement e : menus) {
            JsonObject menu = e.getAsJsonObject();
            JsonObject cuisine = s.store.find("localcuisine", num(menu, "cuisineId"));
            JsonObject method = s.store.find("cuisinemethod", num(menu, "cuisineMethodId"));
            if (cuisine == null || method == null) throw new MallServer.ApiError("请选择菜品的菜系和做法");
            JsonObject m = new JsonObject();
            m.addProperty("id", ++menuId);
            for (String f : new String[]{"name", "cuisineId", "cuisineMethodId", "supplyFood", "rawMaterialList",
                    "seasoningList", "seasoningFee", "description", "totalPrice"}) {
                m.add(f, menu.get(f));
            }
            m.add("cuisineName", cuisine.get("name"));
            m.add("cuisineMethodName", method.get("name"));
            saved.add(m);
        }
        row.add("serviceMenus", saved);
        s.store.insert(table, row);
        return row;
    }

    private static void requirePlace(JsonObject vo) throws MallServer.ApiError {
        if (text(vo, "latitude").isEmpty() || text(vo, "longitude").isEmpty() || text(vo, "address").isEmpty()) {
            throw new MallServer.ApiError("请选择地点");
        }
    }

    /** A new request waiting for confirmUser, pushed to him (type 2). */
    private static void sendMessage(MallServer s, String table, JsonObject service, long buyer, long server, long confirmUser)
            throws MallServer.ApiError {
        for (JsonObject m : s.store.where("servicemessage", "chefServiceId", num(service, "id"))) {
            if (text(m, "serviceTable").equals(table) && num(m, "buyerId") == buyer && num(m, "serviceUserId") == server
                    && num(m, "status") == MSG_CREATE) {
                throw new MallServer.ApiError("已发送过请求，请等待对方确认");
            }
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("buyerId", buyer);
        msg.addProperty("serviceUserId", server);
        msg.add("chefServiceId", service.get("id"));
        msg.addProperty("serviceTable", table);
        msg.addProperty("status", MSG_CREATE);
        msg.addProperty("confirmUserId", confirmUser);
        msg.addProperty("addTime", now());
        s.store.insert("servicemessage", msg);
        s.push(confirmUser, 2, msgService(service, MSG_CREATE, buyer, server));
    }

    /** The MsgService a push carries. */
    private static JsonObject msgService(JsonObject service, int status, Long buyer, Long server) {
        JsonObject msg = new JsonObject();
        msg.add("serviceId", service.get("id"));
        msg.addProperty("status", status);
        msg.addProperty("buyerId", buyer);
        msg.addProperty("serviceUserId", server);
        msg.add("chefService", service);
        return msg;
    }

    private static List<JsonObject> messages(MallServer s, String field, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newestFirst(s.store.where("servicemessage", field, me))) {
            if (num(m, "status") == MSG_CREATE) out.add(withService(s, m));
        }
        return out;
    }

    /** A message or order as answered: with its service as chefService. */
    private static JsonObject withService(MallServer s, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.add("chefService", s.store.find(text(row, "serviceTable"), num(row, "chefServiceId")));
        return out;
    }

    /** The order of that number, when the user is its buyer or its chef. */
    private static JsonObject order(MallServer s, String number, long me) throws MallServer.ApiError {
        List<JsonObject> orders = number == null ? Collections.<JsonObject>emptyList() : s.store.where("chefserviceorder", "orderNumber", number);
        if (orders.isEmpty() || (num(orders.get(0), "buyerId") != me && num(orders.get(0), "serviceUserId") != me)) {
            throw new MallServer.ApiError("订单不存在");
        }
        return orders.get(0);
    }

    private static List<JsonObject> commentOrders(MallServer s, long me, boolean commented) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(s.store.where("chefserviceorder", "buyerId", me))) {
            if (num(o, "status") == ORDER_FINISHED && o.get("isComment").getAsBoolean() == commented) out.add(withService(s, o));
        }
        return out;
    }

    private static List<JsonObject> orderMenus(MallServer s, JsonObject order) {
        List<Long> ids = new ArrayList<>();
        for (String id : text(order, "menuIds").split(",")) ids.add(Long.parseLong(id));
        return menus(s.store.find(text(order, "serviceTable"), num(order, "chefServiceId")), ids);
    }

    private static JsonObject orderMenu(MallServer s, JsonObject order, Long menuId) throws MallServer.ApiError {
        for (JsonObject menu : orderMenus(s, order)) if (num(menu, "id").equals(menuId)) return menu;
        throw new MallServer.ApiError("菜品不存在");
    }

    /** The service's menus, only those of the ids when given. */
    private static List<JsonObject> menus(JsonObject service, List<Long> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : service.getAsJsonArray("serviceMenus")) {
            if (ids == null || ids.contains(num(e.getAsJsonObject(), "id"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject comment(MallServer s, JsonObject order, long menuId) {
        for (JsonObject row : s.store.where("servicecomment", "orderNumber", text(order, "orderNumber"))) {
            if (num(row, "servicemenuId") == menuId) return row;
        }
        return null;
    }

    /** The rows within the radius of the request's latitude/longitude, nearest first. */
    private static List<JsonObject> nearby(List<JsonObject> rows, final JsonObject vo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) if (distance(row, vo) <= RADIUS_METRES) out.add(row);
        Collections.sort(out, Comparator.comparingDouble(row -> distance(row, vo)));
        return out;
    }

    /** Metres between two records' latitude/longitude (haversine). */
    static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(Double.parseDouble(text(a, "latitude")));
        double lat2 = Math.toRadians(Double.parseDouble(text(b, "latitude")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(text(b, "longitude")) - Double.parseDouble(text(a, "longitude")));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, Comparator.comparing((JsonObject row) -> text(row, "addTime")).reversed());
        return out;
    }

    /** The request's page (from 1) of limit rows; all rows when it doesn't page. */
    private static List<JsonObject> page(List<JsonObject> rows, JsonObject vo) {
        if (!has(vo, "page") || !has(vo, "limit")) return rows;
        int limit = vo.get("limit").getAsInt(), from = (vo.get("page").getAsInt() - 1) * limit;
        return from >= rows.size() ? new ArrayList<JsonObject>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    private static boolean has(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull();
    }

    /** A field the request must carry. */
    private static long need(JsonObject vo, String field) throws MallServer.ApiError {
        if (!has(vo, field)) throw new MallServer.ApiError("请求信息有误");
        return vo.get(field).getAsLong();
    }

    private static Long num(JsonObject o, String field) {
        return has(o, field) ? o.get(field).getAsLong() : null;
    }

    private static String text(JsonObject o, String field) {
        return o == null ? "" : AccountApi.text(o, field);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
