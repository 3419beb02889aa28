/*
 * Replacement for the maker's HTTP helper (com.android.xutils.http) in stubs/: the members this app
 * calls, written from its callers, over okhttp3. The request encoding and the token header are the
 * contract written at the top of com.android.xutils.mvp.okhttp.OkSimpleModel.
 */
package com.android.xutils.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp3Utils {

    public static final String TOKEN_HEADER = "token";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttp3Utils INSTANCE = new OkHttp3Utils();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Calls whose answer waits for the main thread: a cancel still stops it there. */
    private final Set<Call> answered = Collections.synchronizedSet(new HashSet<Call>());
    private SharedPreferences prefs;
    private String baseUrl;

    public static OkHttp3Utils getInstance() {
        return INSTANCE;
    }

    /** Called once by the Application with the app's API base URL. */
    public void init(Context context, String baseUrl) {
        prefs = context.getSharedPreferences("okhttp3_utils", Context.MODE_PRIVATE);
        this.baseUrl = baseUrl;
    }

    /** The system property mall.api.url, when set, replaces the app's base URL (the setting). */
    public String getBaseUrl() {
        return System.getProperty("mall.api.url", baseUrl);
    }

    public String getToken() {
        return prefs == null ? null : prefs.getString(TOKEN_HEADER, null);
    }

    public void clearToken() {
        if (prefs != null) prefs.edit().remove(TOKEN_HEADER).apply();
    }

    /** Cancels every queued or running call started with this tag; their callbacks never run. */
    public void cancelRequest(Class<?> tag) {
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
        synchronized (answered) {
            for (Call call : answered) if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** GET base + api, with a non-empty param appended as one path segment. */
    public void get(Class<?> tag, String api, String param, ResultCallback callback) {
        HttpUrl.Builder url = HttpUrl.get(getBaseUrl() + api).newBuilder();
        if (param != null && !param.isEmpty()) url.addPathSegment(param);
        enqueue(new Request.Builder().url(url.build()).get(), tag, callback);
    }

    /** POST base + api with a JSON body. */
    public void post(Class<?> tag, String api, String json, ResultCallback callback) {
        enqueue(new Request.Builder().url(getBaseUrl() + api).post(RequestBody.create(JSON, json)), tag, callback);
    }

    /** POST base + api as multipart/form-data, one file part per input. */
    public void upload(Class<?> tag, String api, List<FileInput> files, ResultCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FileInput in : files) {
            body.addFormDataPart(in.key, in.filename,
                    RequestBody.create(MediaType.parse("application/octet-stream"), in.file));
        }
        enqueue(new Request.Builder().url(getBaseUrl() + api).post(body.build()), tag, callback);
    }

    private void enqueue(Request.Builder builder, Class<?> tag, final ResultCallback callback) {
        String token = getToken();
        if (token != null) builder.header(TOKEN_HEADER, token);
        client.newCall(builder.tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final int status = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                // A token handed out by the server (login, register) is kept and sent from then on.
                String issued = response.header(TOKEN_HEADER);
                if (issued != null && prefs != null) prefs.edit().putString(TOKEN_HEADER, issued).apply();
                response.close();
                answered.add(call);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answered.remove(call);
                        if (call.isCanceled()) return;
                        if (status == 200) callback.onResponse(body);
                        else callback.onFailure("HTTP " + status);
                    }
                });
            }
        });
    }

    /** Results arrive on the main thread. */
    public interface ResultCallback {
        void onResponse(String body);

        void onFailure(String error);
    }

    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
