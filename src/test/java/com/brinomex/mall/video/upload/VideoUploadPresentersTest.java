package com.brinomex.mall.video.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.cuisine.CuisineVideo;
import com.google.gson.JsonObject;
import com.sdk.ali.video.AliVideoHelper;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class VideoUploadPresentersTest extends MallTest {

    private VideoAuth auth;
    private String msg, videoId;
    private Boolean ok;

    /** The views of both presenters in one. */
    private class View implements AliVideoAuthPresenter.IVideoAuthView, IOkBaseView {
        @Override public void onVideoAuth(VideoAuth a) { auth = a; }
        @Override public void onVideoAuthFail(String m) { msg = m; }
        @Override public void onResult(String tag, String m, boolean isOk) { msg = m; ok = isOk; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String m) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String m) { msg = m; ok = false; }
    }

    private final View view = new View();

    private String publish(String id, Long cuisineId) {
        CuisineVideo video = new CuisineVideo();
        video.setName("番茄炒蛋");
        video.setDescription("酸甜下饭");
        video.setLocalCuisineId(cuisineId);
        video.setLocalCuisineMethodId(2L);
        video.setType(3);
        video.setVideoId(id);
        video.setAreaId(1L);
        ok = null;
        new UploadVideoPresenter(view).POST(getClass(), video, false);
        waitFor(() -> ok != null);
        return msg;
    }

    @Test
    public void anUploadedVideoIsPublishedUnderTheUser() throws Exception {
        login();
        new AliVideoAuthPresenter(view).GET(getClass(), null, false);
        waitFor(() -> auth != null);
        assertTrue(auth.getCredentials().getAccessKeyId().startsWith("STS."));
        assertEquals("视频未上传", publish("video/none.mp4", 1L));
        File file = File.createTempFile("dish", ".mp4");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        AliVideoHelper helper = new AliVideoHelper();
        helper.init(null, "id", "secret", "token", "", new ResumableVODUploadCallback() {
            @Override public void onUploadFinished(UploadFileInfo info, VodUploadResult result) { videoId = result.getVideoid(); }
        });
        helper.addFile(file.getPath(), "番茄炒蛋", "酸甜下饭");
        helper.start();
        waitFor(() -> videoId != null);
        assertEquals("请选择菜系", publish(videoId, 99L));
        int before = server.store.table("cuisinevideo").size();
        assertEquals("视频发布成功", publish(videoId, 1L));
        assertTrue(ok);
        List<JsonObject> videos = server.store.table("cuisinevideo");
        assertEquals(before + 1, videos.size());
        JsonObject added = videos.get(videos.size() - 1);
        assertEquals(videoId, added.get("playUrl").getAsString());
        assertEquals("张三", added.get("nickName").getAsString());
    }
}
