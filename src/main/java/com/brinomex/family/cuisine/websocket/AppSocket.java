/*
 * Keeps at most one WebSocket to the server per process and rebroadcasts each text message it
 * receives. init opens the connection with the current token. The listener decodes each message
 * into a SocketBaseRes on OkHttp's thread and posts the broadcast to the main looper. close, a
 * server close or a failure clears socket so the next init reconnects. socket is the shared state,
 * and init, close and closed all guard it with the instance lock.
 */
package com.brinomex.family.cuisine.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.xutils.http.GsonUtil;
import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.broadcast.BroadcastCenter;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 家厨 WebSocket：登录后连接服务器，服务器推送的每条消息（SocketBaseRes 的 JSON）在主线程经
 * BroadcastCenter.sendWebSocketCast 广播出去；退出登录时关闭。
 * <p>
 * 地址由接口地址得出（服务器端 MallServer 开头的约定写的是同一条）：接口地址 http://host:port/... 的
 * 主机和端口上的 /ws，带上登录 token，即 ws://host:port/ws?token=xxx（https 时为 wss）。
 */
public class AppSocket {

    private static AppSocket instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket socket;
    private BroadcastCenter center;

    public static synchronized AppSocket getInstance() {
        if (instance == null) {
            instance = new AppSocket();
        }
        return instance;
    }

    /**
     * 用当前的登录 token 建立连接；已连接时不再重复连接。
     */
    public synchronized void init(Context context) {
        // Returns while a socket exists, even one still connecting, so repeated calls after login
        // open no second connection.
        if (socket != null) {
            return;
        }
        // Uses the application context so the broadcaster holds no Activity.
        center = new BroadcastCenter(context.getApplicationContext());
        String token = OkHttp3Utils.getInstance().getToken();
        Request request = new Request.Builder().url(url(OkHttp3Utils.getInstance().getBaseUrl(), token)).build();
        socket = client.newWebSocket(request, listener);
    }

    public synchronized void close() {
        if (socket != null) {
            // 1000 is the normal-closure code. Clearing the socket at once lets a following init
            // connect anew without waiting for the server's reply.
            socket.close(1000, "logout");
            socket = null;
        }
    }

    /**
     * 例如 http://127.0.0.1:8080/api/ 和 token abc 得到 ws://127.0.0.1:8080/ws?token=abc
     */
    static String url(String baseUrl, String token) {
        HttpUrl base = HttpUrl.get(baseUrl);
        String scheme = base.isHttps() ? "wss" : "ws";
        // newBuilder("/ws") resolves against the base, so its path such as /api/ and any query are
        // dropped and only scheme, host and port remain.
        String ws = base.newBuilder("/ws").addQueryParameter("token", token).build().toString();
        return scheme + ws.substring(base.scheme().length());
    }

    /** 连接断开后清掉，下次 init 重新连接。 */
    private synchronized void closed(WebSocket webSocket) {
        // Clears only when the ended socket is the current one, so a late callback from an old
        // connection cannot drop a newer one.
        if (socket == webSocket) {
            socket = null;
        }
    }

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Decoded on the socket thread; only the broadcast itself runs on the main thread.
            final SocketBaseRes res = GsonUtil.jsonToBean(text, SocketBaseRes.class);
            final BroadcastCenter target = center;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.sendWebSocketCast(res);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with a normal close so the handshake completes, then
            // forgets the socket.
            webSocket.close(1000, null);
            closed(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // A failure has no close handshake; the socket is just forgotten, and this class does
            // not reconnect until init is called again.
            closed(webSocket);
        }
    };
}
