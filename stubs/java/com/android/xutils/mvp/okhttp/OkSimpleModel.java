/*
 * Replacement for the maker's MVP layer (com.android.xutils.mvp.okhttp) in stubs/: the model every
 * presenter of the app binds, over com.android.xutils.http.OkHttp3Utils.
 *
 * The contract with the mall server (the server stand-in, stubs/server, states the same at its top):
 *  - GET  <base><api>[/<param>]   the presenter's String param, when not empty, as one path segment
 *  - POST <base><api>             body: the request object as JSON (Gson)
 *  - POST <base><api> multipart   uploads: one file part per OkHttp3Utils.FileInput (form name = key)
 *  - header "token": a token the server hands out in a "token" response header (login, register)
 *    is kept and sent with every request until it is cleared
 *  - the answer is HTTP 200 with {"code": c, "msg": "...", "data": ...}:
 *      c 200, data an array  -> presenter.onOkList(data as JSON), and for a non-String T also
 *                               presenter.onOkList(api, data as List<T>)
 *      c 200, other data     -> presenter.onOkSuccess(data as T); a String T gets the string itself,
 *                               an object's JSON, or msg when data is null
 *      c 401                 -> view.onTokenErr(msg): no token, an unknown one or one logged out
 *      any other c           -> presenter.onOkFailed(msg)
 *      no answer or HTTP not 200 -> view.onOkErr()
 */
package com.android.xutils.mvp.okhttp;

import com.android.xutils.http.OkHttp3Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OkSimpleModel<P, T> implements OkBaseModel<P, T>, OkHttp3Utils.ResultCallback {

    public static final int CODE_OK = 200;
    public static final int CODE_TOKEN_ERR = 401;
    private static final Gson GSON = new Gson();

    private final String api;
    private final OkBasePresenter<P, T> presenter;

    public OkSimpleModel(String api, OkBasePresenter<P, T> presenter) {
        this.api = api;
        this.presenter = presenter;
    }

    @Override
    public void GET(Class<?> tag, String param) {
        OkHttp3Utils.getInstance().get(tag, api, param, this);
    }

    @Override
    public void POST(Class<?> tag, P param) {
        OkHttp3Utils.getInstance().post(tag, api, GSON.toJson(param), this);
    }

    @Override
    public void onResponse(String body) {
        JsonObject answer;
        try {
            answer = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            presenter.view.onOkErr();
            return;
        }
        int code = answer.has("code") ? answer.get("code").getAsInt() : 0;
        String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
        JsonElement data = answer.get("data");
        if (code == CODE_TOKEN_ERR) {
            presenter.view.onTokenErr(msg);
        } else if (code != CODE_OK) {
            presenter.onOkFailed(msg);
        } else {
            presenter.view.onOkSuccess();
            Class<T> type = presenter.transformationClass();
            if (data != null && data.isJsonArray()) {
                presenter.onOkList(data.toString());
                if (type != String.class) {
                    List<T> list = GSON.fromJson(data, TypeToken.getParameterized(List.class, type).getType());
                    presenter.onOkList(api, list);
                }
            } else if (type == String.class) {
                String text = data == null || data.isJsonNull() ? msg
                        : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                presenter.onOkSuccess(type.cast(text));
            } else {
                presenter.onOkSuccess(GSON.fromJson(data, type));
            }
        }
    }

    @Override
    public void onFailure(String error) {
        presenter.view.onOkErr();
    }
}
