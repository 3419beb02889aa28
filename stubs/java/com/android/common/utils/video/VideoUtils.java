/* Replacement for the maker's utility library (com.android.common.utils.video) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils.video;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频工具：本地视频列表（MediaStore）、视频缩略图（MediaMetadataRetriever）。
 */
public class VideoUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The path each view asked for last; a recycled view shows only its latest request. */
    private static final Map<ImageView, String> REQUESTS = new WeakHashMap<>();

    /** 手机里的视频，最近修改的在前 */
    public static List<Video> getVideos(Context context) {
        List<Video> videos = new ArrayList<>();
        String[] projection = {
                MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) return videos;
        try {
            while (cursor.moveToNext()) {
                videos.add(new Video(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getLong(5), cursor.getLong(6)));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /**
     * 显示视频首帧：本地路径或网络地址（http/https）。The frame is read off the main thread and
     * set on it; a video that cannot be read leaves the view as it is.
     */
    public static void showVideoThumbnail(final String path, final ImageView view) {
        REQUESTS.put(view, path);
        if (TextUtils.isEmpty(path)) return;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = frame(path);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (frame != null && path.equals(REQUESTS.get(view))) {
                            view.setImageBitmap(frame);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap frame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing held any more
            }
        }
    }
}
