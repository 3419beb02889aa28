/*
 * Part of the mall-server stand-in: one request as a route sees it — its path param, JSON body,
 * uploaded files and the user behind its token.
 */
package com.brinomex.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.mockwebserver.RecordedRequest;

public class Call {

    private final MallServer server;
    private final RecordedRequest request;
    private final String param;
    private final byte[] body;
    String issuedToken;

    Call(MallServer server, RecordedRequest request, String param) {
        this.server = server;
        this.request = request;
        this.param = param;
        this.body = request.getBody().readByteArray();
    }

    /** The GET path param (the last path segment), or null. */
    public String param() {
        return param;
    }

    /** The POSTed JSON object; an empty object for no body or a non-object body. */
    public JsonObject body() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty() || isMultipart()) return new JsonObject();
        JsonElement json = MallServer.parse(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The POSTed JSON as it came (a string body such as "\"12\"" included). */
    public JsonElement json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? com.google.gson.JsonNull.INSTANCE : MallServer.parse(text);
    }

    /** The id of the logged-in user; a 401 answer without a valid token. */
    public long userId() throws MallServer.ApiError {
        Long id = loggedIn();
        if (id == null) throw new MallServer.ApiError(MallServer.TOKEN_ERR, "登录已失效，请重新登录");
        return id;
    }

    /** The id of the logged-in user, or null when the request carries no valid token. */
    public Long loggedIn() {
        String token = request.getHeader("token");
        return token == null ? null : server.tokens.get(token);
    }

    public String token() {
        return request.getHeader("token");
    }

    /** Hands out a new token for the user: sent back in the "token" header and returned. */
    public String issueToken(long userId) {
        issuedToken = UUID.randomUUID().toString();
        server.tokens.put(issuedToken, userId);
        return issuedToken;
    }

    private boolean isMultipart() {
        String type = request.getHeader("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    /** The files of a multipart upload, kept by the server under /img/<dir>/<unique name>. */
    public List<Upload> uploads(String dir) {
        List<Upload> out = new ArrayList<>();
        if (!isMultipart()) return out;
        String type = request.getHeader("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int headStart = at + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String key = attr(head, "name"), filename = attr(head, "filename");
            at = next;
            if (!head.contains("filename=")) continue;          // a plain form field, not a file
            String name = UUID.randomUUID().toString().substring(0, 8) + "_" + filename;
            server.files.put(dir + "/" + name, content);
            out.add(new Upload(key, filename, dir, name, content.length));
        }
        return out;
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(name + "=\"");
        if (i < 0) return "";
        int start = i + name.length() + 2;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** One uploaded file: its form key, its file name as sent, and where it is served (/img/path/name). */
    public static class Upload {
        public final String key, originalName, path, name;
        public final int size;

        Upload(String key, String originalName, String path, String name, int size) {
            this.key = key;
            this.originalName = originalName;
            this.path = path;
            this.name = name;
            this.size = size;
        }
    }
}
