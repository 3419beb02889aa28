/*
 * Part of the mall-server stand-in: accounts — login and its token.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonObject;

import java.util.List;

final class AccountApi {

    static void register(final MallServer s) {
        // LoginVo {userName, password}: the phone and password of a user in the store.
        s.route("user/login", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                JsonObject vo = c.body();
                List<JsonObject> users = s.store.where("user", "userName", text(vo, "userName"));
                if (users.isEmpty()) throw new MallServer.ApiError("该手机号未注册");
                JsonObject user = users.get(0);
                if (!text(user, "password").equals(text(vo, "password"))) throw new MallServer.ApiError("密码错误");
                return c.issueToken(user.get("id").getAsLong());
            }
        });
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
