/*
 * Part of the mall-server stand-in: the user's addresses (useraddress/*), the areas they lie in
 * (area/*) and the communities with their buildings, units and rooms (usercommunity/*).
 */
package com.brinomex.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AddressApi {

    static void register(final MallServer s) {
        s.route("useraddress/list", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                return s.store.where("useraddress", "userId", c.userId());
            }
        });
        // UserAddress: a new address of the user; isChecked makes it the user's one default.
        s.route("useraddress/save", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                long userId = c.userId();
                JsonObject address = fields(s, c.body());
                address.addProperty("userId", userId);
                s.store.insert("useraddress", address);
                if (address.get("isChecked").getAsBoolean()) moveDefault(s, address);
                return "添加成功";
            }
        });
        // UserAddress with its id: the user's own address changed; isChecked moves the default to it.
        s.route("useraddress/update", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                JsonObject vo = c.body();
                JsonObject address = own(s, c.userId(), vo.has("id") ? vo.get("id").getAsLong() : -1);
                for (Map.Entry<String, JsonElement> e : fields(s, vo).entrySet()) {
                    address.add(e.getKey(), e.getValue());
                }
                if (address.get("isChecked").getAsBoolean()) moveDefault(s, address);
                return "修改成功";
            }
        });
        // GET param: the id of the user's address to delete.
        s.route("useraddress/delete", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                s.store.table("useraddress").remove(own(s, c.userId(), number(c.param())));
                return "删除成功";
            }
        });
        // The user's default address, or null.
        s.route("useraddress/defaultAddress", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                for (JsonObject a : s.store.where("useraddress", "userId", c.userId())) {
                    if (a.get("isChecked").getAsBoolean()) return a;
                }
                return null;
            }
        });
        // GET param: a parent area id; none (or 0) gives the provinces. Area {id, areaName, parentId, level}.
        s.route("area/listAreaByParentId", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                return s.store.where("area", "parentId", c.param() == null ? 0 : number(c.param()));
            }
        });
        // {areaId, parentId}: parentId -1 gives the communities of the area, else the buildings,
        // units or rooms under that record. UserCommunity {id, name, parentId, areaId, level}.
        s.route("usercommunity/listCommunity", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                JsonObject vo = c.body();
                long parentId = vo.has("parentId") ? vo.get("parentId").getAsLong() : -1;
                if (parentId != -1) return s.store.where("usercommunity", "parentId", parentId);
                if (!vo.has("areaId")) throw new MallServer.ApiError("请选择所在地区");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject r : s.store.where("usercommunity", "areaId", vo.get("areaId").getAsLong())) {
                    if (r.get("level").getAsInt() == 1) out.add(r);
                }
                return out;
            }
        });
    }

    /** The checked fields of a posted address: contact, phone, area and the room (houseId) it names. */
    private static JsonObject fields(MallServer s, JsonObject vo) throws MallServer.ApiError {
        String name = AccountApi.text(vo, "userName").trim(), phone = AccountApi.text(vo, "phone").trim();
        if (name.isEmpty()) throw new MallServer.ApiError("请填写联系人");
        if (!phone.matches("1\\d{10}")) throw new MallServer.ApiError("请输入正确的手机号码");
        if (!vo.has("areaId") || s.store.find("area", vo.get("areaId").getAsLong()) == null) {
            throw new MallServer.ApiError("请选择所在地区");
        }
        JsonObject room = vo.has("houseId") ? s.store.find("usercommunity", vo.get("houseId").getAsLong()) : null;
        if (room == null || room.get("level").getAsInt() != 4) throw new MallServer.ApiError("请选择所在房间");
        JsonObject a = new JsonObject();
        a.addProperty("userName", name);
        a.addProperty("phone", phone);
        a.addProperty("areaId", vo.get("areaId").getAsLong());
        a.addProperty("areaInfo", AccountApi.text(vo, "areaInfo"));
        a.addProperty("address", AccountApi.text(vo, "address"));
        a.addProperty("houseId", room.get("id").getAsLong());
        a.addProperty("userHouseId", room.get("id").getAsLong());
        a.addProperty("isChecked", vo.has("isChecked") && vo.get("isChecked").getAsBoolean());
        return a;
    }

    /** The address of that id, when it is the user's. */
    private static JsonObject own(MallServer s, long userId, long id) throws MallServer.ApiError {
        JsonObject a = s.store.find("useraddress", id);
        if (a == null || a.get("userId").getAsLong() != userId) throw new MallServer.ApiError("收货地址不存在");
        return a;
    }

    /** One default per user: the address becomes it, the user's others are unchecked. */
    private static void moveDefault(MallServer s, JsonObject address) {
        for (JsonObject a : s.store.where("useraddress", "userId", address.get("userId").getAsLong())) {
            a.addProperty("isChecked", a == address);
        }
    }

    private static long number(String param) throws MallServer.ApiError {
        try {
            return Long.parseLong(param);
        } catch (NumberFormatException e) {
            throw new MallServer.ApiError("参数错误");
        }
    }
}
