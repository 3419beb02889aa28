/*
 * Stand-in for the mall server (the real one can't be had): an HTTP server on a free loopback port,
 * started in-process by the start class and the tests, answering the paths the app's presenters call
 * from an in-memory store seeded from stubs/server/data/*.json.
 *
 * The contract with the app (com.android.xutils.mvp.okhttp.OkSimpleModel states the same at its top):
 *  - GET  /api/<api>[/<param>]   a presenter's String param, when not empty, as one last path segment
 *  - POST /api/<api>             body: the request object as JSON
 *  - POST /api/<api> multipart   uploads: one file part per file (form name = key)
 *  - header "token": handed out in a "token" response header by login and register, then sent by the
 *    app with every request; a route that needs the user answers 401 without a valid one
 *  - the answer is HTTP 200 with {"code": c, "msg": "...", "data": ...}: c 200 success (data an
 *    object, an array or null), 401 token error, 500 failure with the message in msg
 *  - GET /img/<path> answers a small plain placeholder PNG (uploaded files are kept and served there)
 *  - the family-cuisine WebSocket: ws://<host>:<port>/ws?token=<token> on the API's host and port
 *    (the app's AppSocket derives it from the API base URL), kept open per token; the server pushes
 *    text frames {"type": t, "msg": "<MsgService JSON>"} (type 1 a new requirement nearby, 2 a
 *    request or an order between a buyer and a chef) to the users they concern
 */
package com.brinomex.mall.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.Buffer;

public class MallServer {

    public static final int OK = 200, TOKEN_ERR = 401, FAIL = 500;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static MallServer instance;

    public final Store store = new Store();
    /** token -> user id */
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** uploaded files by their path under /img/ */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** token -> the open WebSocket of that login */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private final MockWebServer web = new MockWebServer();

    /** One server per JVM; the app's settings mall.api.url and mall.img.url point at it. */
    public static synchronized MallServer get() {
        if (instance == null) {
            instance = new MallServer();
            System.setProperty("mall.api.url", instance.apiUrl());
            System.setProperty("mall.img.url", instance.imgUrl());
        }
        return instance;
    }

    private MallServer() {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        AccountApi.register(this);
        AddressApi.register(this);
        HomeApi.register(this);
        GoodsApi.register(this);
        CartApi.register(this);
        OrderApi.register(this);
        AfterSaleApi.register(this);
        CouponApi.register(this);
        StoreApi.register(this);
        FavoriteApi.register(this);
        HealthApi.register(this);
        MessageApi.register(this);
        BleApi.register(this);
        ChefApi.register(this);
        UploadApi.register(this);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        try {
            web.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String apiUrl() {
        return web.url("/api/").toString();
    }

    public String imgUrl() {
        return web.url("/img/").toString();
    }

    /** Back to the seed data: every table, token and upload. */
    public synchronized void reset() {
        store.reset();
        tokens.clear();
        files.clear();
        for (WebSocket socket : sockets.values()) socket.close(1001, "reset");
        sockets.clear();
    }

    public void route(String api, Route route) {
        routes.put(api, route);
    }

    /** The route that answers the api now (a test puts it back after swapping in a failing one). */
    public Route route(String api) {
        return routes.get(api);
    }

    /** Prints and keeps a line of the server's log (e.g. the SMS codes it sends). */
    public synchronized void log(String line) {
        System.out.println("[mall-server] " + line);
        log.add(line);
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Logs a user in without the app (tests): the token the app would have been handed. */
    public String tokenFor(long userId) {
        String token = java.util.UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/ws")) return webSocket(request.getRequestUrl().queryParameter("token"));
        if (path.startsWith("/img/")) return image(path.substring("/img/".length()));
        if (!path.startsWith("/api/")) return new MockResponse().setResponseCode(404);
        String api = path.substring("/api/".length());
        String param = null;
        Route route = routes.get(api);
        int slash = api.lastIndexOf('/');
        if (route == null && slash > 0) {
            param = request.getRequestUrl().pathSegments().get(request.getRequestUrl().pathSize() - 1);
            api = api.substring(0, slash);
            route = routes.get(api);
        }
        if (route == null) return envelope(FAIL, "no such api: " + api, null, null);
        Call call = new Call(this, request, param);
        try {
            Object data = route.handle(call);
            return envelope(OK, "success", data, call.issuedToken);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null, null);
        }
    }

    private static MockResponse envelope(int code, String msg, Object data, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
        if (token != null) response.setHeader("token", token);
        return response;
    }

    /** Upgrades a logged-in user's /ws request; the socket is kept by its token until it closes. */
    private MockResponse webSocket(final String token) {
        if (token == null || !tokens.containsKey(token)) return new MockResponse().setResponseCode(TOKEN_ERR);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                sockets.put(token, webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                sockets.remove(token, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(token, webSocket);
            }
        });
    }

    /** The users with an open WebSocket. */
    public Set<Long> socketUsers() {
        Set<Long> users = new TreeSet<>();
        for (String token : sockets.keySet()) {
            Long user = tokens.get(token);
            if (user != null) users.add(user);
        }
        return users;
    }

    /** Pushes {type, msg: the JSON text of msg} to each open WebSocket of the user. */
    void push(long userId, int type, JsonElement msg) {
        JsonObject res = new JsonObject();
        res.addProperty("type", type);
        res.addProperty("msg", GSON.toJson(msg));
        for (Map.Entry<String, WebSocket> socket : sockets.entrySet()) {
            Long user = tokens.get(socket.getKey());
            if (user != null && user == userId) socket.getValue().send(GSON.toJson(res));
        }
    }

    /** An uploaded file, or a plain solid placeholder whose colour follows the path. */
    private MockResponse image(String path) {
        byte[] bytes = files.get(path);
        if (bytes == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            bytes = out.toByteArray();
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
    }

    /** One API path's work on the store. */
    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    /** A failure answer: code 500 with the message, or 401 for a token error. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(String msg) {
            this(FAIL, msg);
        }

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
