/*
 * Part of the mall-server stand-in: messages and system notices (usermessage/*, system_inform/*).
 * Tables: message {id, userId, title, content, createTime, isRead} (a user's own messages),
 * systeminform {id, title, content, createTime} (notices to every user) and, in memory only,
 * systeminformread and systeminformdelete {userId, informId} (which user has read, or deleted, which
 * notice).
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
        // The notices the user has not deleted, newest first, each with its isRead for the user.
        s.route("system_inform/wathc", c -> {
            long userId = c.userId();
            JsonArray out = new JsonArray();
            for (JsonObject inform : newestFirst(s.store.table("systeminform"))) {
                if (marked(s, "systeminformdelete", userId, inform)) continue;
                JsonObject row = inform.deepCopy();
                row.addProperty("isRead", marked(s, "systeminformread", userId, inform));
                out.add(row);
            }
            return out;
        });
        // GET param notice id: read by the user.
        s.route("system_inform/check_inform", c -> {
            mark(s, "systeminformread", c.userId(), inform(s, c));
            return "已读";
        });
        // GET param notice id: deleted for the user (the other users keep it).
        s.route("system_inform/delete_inform", c -> {
            mark(s, "systeminformdelete", c.userId(), inform(s, c));
            return "删除成功";
        });
        // How many of the notices the user has not deleted are unread.
        s.route("system_inform/find_notice", c -> {
            long userId = c.userId();
            int unread = 0;
            for (JsonObject inform : s.store.table("systeminform")) {
                if (!marked(s, "systeminformread", userId, inform) && !marked(s, "systeminformdelete", userId, inform)) unread++;
            }
            return unread;
        });
    }

    /** The notice of the GET param, unless the user deleted it. */
    private static JsonObject inform(MallServer s, Call c) throws MallServer.ApiError {
        JsonObject inform = c.param() == null ? null : s.store.find("systeminform", Long.parseLong(c.param()));
        if (inform == null || marked(s, "systeminformdelete", c.userId(), inform)) throw new MallServer.ApiError("通知不存在");
        return inform;
    }

    private static boolean marked(MallServer s, String table, long userId, JsonObject inform) {
        for (JsonObject seen : s.store.where(table, "userId", userId)) {
            if (seen.get("informId").getAsLong() == inform.get("id").getAsLong()) return true;
        }
        return false;
    }

    private static void mark(MallServer s, String table, long userId, JsonObject inform) {
        if (marked(s, table, userId, inform)) return;
        JsonObject mark = new JsonObject();
        mark.addProperty("userId", userId);
        mark.addProperty("informId", inform.get("id").getAsLong());
        s.store.insert(table, mark);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
        return out;
    }
}
