/*
 * Part of the mall-server stand-in: messages and system notices (usermessage/*, system_inform/*).
 * Tables: message {id, userId, title, content, createTime, isRead} (a user's own messages),
 * systeminform {id, title, content, createTime} (notices to every user) and, in memory only,
 * systeminformread {userId, informId} (which user has seen which notice).
 */
package com.brinomex.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageApi {

    static void register(final MallServer s) {
        // The user's messages, newest first.
        s.route("usermessage/list", c -> newestFirst(s.store.where("message", "userId", c.userId())));
        // GET param message id: the user's own message, marked read.
        s.route("usermessage/read", c -> {
            long userId = c.userId();
            JsonObject message = c.param() == null ? null : s.store.find("message", Long.parseLong(c.param()));
            if (message == null || message.get("userId").getAsLong() != userId) throw new MallServer.ApiError("消息不存在");
            message.addProperty("isRead", true);
            return "已读";
        });
        // The notices, newest first, each with isRead as it was before; from then on all are read.
        s.route("system_inform/wathc", c -> {
            long userId = c.userId();
            JsonArray out = new JsonArray();
            for (JsonObject inform : newestFirst(s.store.table("systeminform"))) {
                JsonObject row = inform.deepCopy();
                row.addProperty("isRead", read(s, userId, inform));
                out.add(row);
                if (!read(s, userId, inform)) {
                    JsonObject seen = new JsonObject();
                    seen.addProperty("userId", userId);
                    seen.addProperty("informId", inform.get("id").getAsLong());
                    s.store.insert("systeminformread", seen);
                }
            }
            return out;
        });
        // How many notices the user has not seen.
        s.route("system_inform/find_notice", c -> {
            long userId = c.userId();
            int unread = 0;
            for (JsonObject inform : s.store.table("systeminform")) if (!read(s, userId, inform)) unread++;
            return unread;
        });
    }

    private static boolean read(MallServer s, long userId, JsonObject inform) {
        for (JsonObject seen : s.store.where("systeminformread", "userId", userId)) {
            if (seen.get("informId").getAsLong() == inform.get("id").getAsLong()) return true;
        }
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
        return out;
    }
}
