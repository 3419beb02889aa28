/*
 * Stand-in for the Aliyun video upload helper (not the real SDK): the video is stored on the mall
 * server instead of a video cloud. start() posts each added file as multipart/form-data (parts
 * "file", "title", "description", with the app's "token" header) to <base>upload/video, base being
 * the Java system property mall.api.url when set, else OkHttp3Utils' base URL. The server answers
 * {"code":200,"msg":"","data":{"videoId":"..."}}; the id goes to onUploadFinished, any other answer
 * to onUploadFailed, on the main thread. The credentials given to init are not needed and unused.
 */
package com.sdk.ali.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AliVideoHelper {

    public static final String API_UPLOAD_VIDEO = "upload/video";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String[]> mFiles = new ArrayList<>();
    private ResumableVODUploadCallback mCallback;

    public void init(Context context, String accessKeyId, String accessKeySecret, String securityToken,
                     String expiration, ResumableVODUploadCallback callback) {
        mCallback = callback;
    }

    /** Queues a local video file with its title and description. */
    public void addFile(String filePath, String title, String description) {
        mFiles.add(new String[]{filePath, title, description});
    }

    /** Uploads the queued files, one request each; the queue is emptied. */
    public void start() {
        String base = System.getProperty("mall.api.url", OkHttp3Utils.getInstance().getBaseUrl());
        String token = OkHttp3Utils.getInstance().getToken();
        for (String[] file : mFiles) {
            upload(base, token, file[0], file[1], file[2], mCallback);
        }
        mFiles.clear();
    }

    private void upload(String base, String token, String filePath, String title, String description,
                        final ResumableVODUploadCallback callback) {
        final UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        File file = new File(filePath);
        if (!file.isFile()) {
            report(callback, info, null, "FileNotExist", "文件不存在：" + filePath);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (title != null) {
            body.addFormDataPart("title", title);
        }
        if (description != null) {
            body.addFormDataPart("description", description);
        }
        Request.Builder request = new Request.Builder().url(base + API_UPLOAD_VIDEO).post(body.build());
        if (token != null) {
            request.header(OkHttp3Utils.TOKEN_HEADER, token);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(callback, info, null, "NetworkError", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                int status = response.code();
                response.close();
                if (status != 200) {
                    report(callback, info, null, String.valueOf(status), "HTTP " + status);
                    return;
                }
                try {
                    JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
                    int code = answer.get("code").getAsInt();
                    JsonElement msg = answer.get("msg");
                    JsonElement data = answer.get("data");
                    if (code == OkSimpleModel.CODE_OK && data != null && data.isJsonObject()
                            && data.getAsJsonObject().has("videoId")) {
                        VodUploadResult result = new VodUploadResult();
                        result.setVideoid(data.getAsJsonObject().get("videoId").getAsString());
                        report(callback, info, result, null, null);
                    } else {
                        report(callback, info, null, String.valueOf(code),
                                msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                    }
                } catch (RuntimeException e) {
                    report(callback, info, null, "BadAnswer", text);
                }
            }
        });
    }

    /** onUploadFinished when result is set, else onUploadFailed, on the main thread. */
    private void report(final ResumableVODUploadCallback callback, final UploadFileInfo info,
                        final VodUploadResult result, final String code, final String message) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onUploadFinished(info, result);
                } else {
                    callback.onUploadFailed(info, code, message);
                }
            }
        });
    }
}
