/*
 * Part of the mall-server stand-in: smart locks: lock addresses, battery, open logs, access grants.
 * A lock (table bluetooth) belongs to a house (houseId of the owner's useraddress rows); the owner
 * grants the house to other users by phone number (table houseaccredit: certigierId the owner,
 * licenseeId the granted user), who then see and open its lock too.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class BleApi {

    static void register(final MallServer s) {
        // 用户可开的门锁：自己房屋的和被授权房屋的，以 UserAddress 的字段返回
        s.route("bluetooth/list", c -> {
            long me = c.userId();
            JsonArray out = new JsonArray();
            for (JsonObject address : s.store.where("useraddress", "userId", me)) {
                add(s, out, address, me);
            }
            for (JsonObject grant : s.store.where("houseaccredit", "licenseeId", me)) {
                List<JsonObject> houses = s.store.where("useraddress", "houseId", grant.get("houseId").getAsLong());
                houses.removeIf(a -> a.get("userId").getAsLong() != grant.get("certigierId").getAsLong());
                if (!houses.isEmpty()) add(s, out, houses.get(0), me);
            }
            return out;
        });
        s.route("bluetooth/updateElectricQuantity", c -> {
            JsonObject vo = c.body();
            JsonObject lock = usable(s, c.userId(), s.store.find("bluetooth", GoodsApi.long_(vo, "id")));
            int quantity = vo.has("electricQuantity") ? vo.get("electricQuantity").getAsInt() : -1;
            if (quantity < 0 || quantity > 9) throw new MallServer.ApiError("电量数据错误");
            lock.addProperty("electricQuantity", quantity);
            return "电量已更新";
        });
        // 开锁记录：cardId 为所开门锁的 MAC
        s.route("bluetoothlog/saveSimpleLockLog", c -> {
            long me = c.userId();
            JsonObject vo = c.body();
            String card = AccountApi.text(vo, "cardId");
            JsonObject lock = null;
            for (JsonObject b : s.store.table("bluetooth")) {
                if (!card.isEmpty() && (card.equalsIgnoreCase(AccountApi.text(b, "bMac"))
                        || card.equalsIgnoreCase(AccountApi.text(b, "bMac1")))) lock = b;
            }
            usable(s, me, lock);
            if (!vo.has("lockState")) throw new MallServer.ApiError("缺少开锁状态");
            JsonObject log = new JsonObject();
            log.add("bluetoothId", lock.get("id"));
            log.addProperty("userId", me);
            for (String f : new String[]{"lockState", "lockTime", "deviceId", "cardId"}) log.add(f, vo.get(f));
            log.addProperty("addTime", AfterSaleApi.now());
            s.store.insert("bluetoothlog", log);
            return "开锁记录已保存";
        });

        // 授权：房屋的业主把房屋授权给某手机号的用户
        s.route("houseAccredit/houseAccreditAdd", c -> {
            long me = c.userId();
            JsonObject vo = c.body();
            long houseId = own(s, me, GoodsApi.long_(vo, "houseId"));
            if (lockOf(s, houseId) == null) throw new MallServer.ApiError("该房屋未安装智能锁");
            List<JsonObject> users = s.store.where("user", "userName", AccountApi.text(vo, "phoneNumber"));
            if (users.isEmpty()) throw new MallServer.ApiError("该手机号未注册");
            long licensee = users.get(0).get("id").getAsLong();
            if (licensee == me) throw new MallServer.ApiError("不允许给自己添加授权");
            if (grant(s, houseId, licensee) != null) throw new MallServer.ApiError("该用户已获得授权");
            JsonObject row = new JsonObject();
            row.addProperty("houseId", houseId);
            row.addProperty("certigierId", me);
            row.addProperty("licenseeId", licensee);
            row.addProperty("addTime", AfterSaleApi.now());
            s.store.insert("houseaccredit", row);
            return "授权成功";
        });
        s.route("houseAccredit/houseAccreditDelete", c -> {
            long me = c.userId();
            JsonObject vo = c.body();
            if (GoodsApi.long_(vo, "certigierId") != me) throw new MallServer.ApiError("无权删除该授权");
            JsonObject row = grant(s, own(s, me, GoodsApi.long_(vo, "houseId")), GoodsApi.long_(vo, "licenseeId"));
            if (row == null) throw new MallServer.ApiError("授权不存在");
            s.store.table("houseaccredit").remove(row);
            return "删除成功";
        });
        // 房屋的被授权用户：id 为被授权用户ID，userName 为其手机号
        s.route("houseAccredit/houseAccreditUserList", c -> {
            long houseId = own(s, c.userId(), HealthApi.id(c.param()));
            JsonArray out = new JsonArray();
            for (JsonObject row : s.store.where("houseaccredit", "houseId", houseId)) {
                JsonObject user = s.store.find("user", row.get("licenseeId").getAsLong());
                if (user == null) continue;
                JsonObject v = new JsonObject();
                v.add("id", user.get("id"));
                v.add("userId", user.get("id"));
                v.add("userName", user.get("userName"));
                v.add("nickName", user.get("nickName"));
                v.addProperty("houseId", houseId);
                out.add(v);
            }
            return out;
        });

        // 订单收货地址所在房屋的门锁
        s.route("orderform/getBluetoothInfo", c -> {
            JsonObject order = OrderApi.order(s, c.userId(), c.param());
            JsonObject address = s.store.find("useraddress", GoodsApi.long_(order, "orderAddressId"));
            JsonObject lock = address == null ? null : lockOf(s, GoodsApi.long_(address, "houseId"));
            if (lock == null) throw new MallServer.ApiError("该订单没有可用的智能锁");
            return lock;
        });
    }

    /** Adds the house's lock (if it has one) as the app's UserAddress: id is the lock's id. */
    private static void add(MallServer s, JsonArray out, JsonObject address, long me) {
        long houseId = GoodsApi.long_(address, "houseId");
        JsonObject lock = lockOf(s, houseId);
        if (lock == null) return;
        JsonObject owner = s.store.find("user", address.get("userId").getAsLong());
        JsonObject v = new JsonObject();
        for (String f : new String[]{"userName", "phone", "areaInfo", "address", "houseId"}) v.add(f, address.get(f));
        v.add("id", lock.get("id"));
        v.addProperty("userId", me);
        v.addProperty("userHouseId", houseId);
        v.add("certigierId", address.get("userId"));
        v.addProperty("userNick", AccountApi.text(owner, "nickName"));
        for (String f : new String[]{"bName", "bMac", "bMac1"}) v.add(f, lock.get(f));
        out.add(v);
    }

    private static JsonObject lockOf(MallServer s, long houseId) {
        List<JsonObject> locks = s.store.where("bluetooth", "houseId", houseId);
        return locks.isEmpty() ? null : locks.get(0);
    }

    /** The house id, when the user has an address in that house (is its owner). */
    private static long own(MallServer s, long userId, long houseId) throws MallServer.ApiError {
        for (JsonObject a : s.store.where("useraddress", "userId", userId)) {
            if (GoodsApi.long_(a, "houseId") == houseId && houseId != 0) return houseId;
        }
        throw new MallServer.ApiError("您不是该房屋的业主");
    }

    /** The lock, when the user owns its house or has been granted it. */
    private static JsonObject usable(MallServer s, long userId, JsonObject lock) throws MallServer.ApiError {
        if (lock == null) throw new MallServer.ApiError("门锁不存在");
        long houseId = lock.get("houseId").getAsLong();
        for (JsonObject a : s.store.where("useraddress", "userId", userId)) {
            if (GoodsApi.long_(a, "houseId") == houseId) return lock;
        }
        if (grant(s, houseId, userId) != null) return lock;
        throw new MallServer.ApiError("您没有该门锁的权限");
    }

    private static JsonObject grant(MallServer s, long houseId, long licenseeId) {
        for (JsonObject row : s.store.where("houseaccredit", "houseId", houseId)) {
            if (row.get("licenseeId").getAsLong() == licenseeId) return row;
        }
        return null;
    }
}
