package com.brinomex.family.cuisine.websocket;

import java.io.Serializable;

/**
 * WebSocket 消息：type 1 附近的新需求，2 厨师服务请求；msg 是 MsgService 的 JSON 文本。
 * Serializable because BroadcastCenter passes it on as the "web_socket_data" extra.
 */
public class SocketBaseRes implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type; //消息类型
    private String msg; //消息内容（JSON）

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
