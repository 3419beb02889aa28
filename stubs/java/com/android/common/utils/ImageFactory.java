/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：缩到最长边不超过 1280px，JPEG 质量 80，写入缓存目录的新文件（上传用）。
 * A picture that cannot be read gives null.
 */
public class ImageFactory {

    private static final int MAX_EDGE = 1280;
    private static final int QUALITY = 80;

    /** 压缩本地图片文件 */
    public static File compressPic(String filePath) {
        try {
            return compress(read(new FileInputStream(filePath)), UIUtils.getContext());
        } catch (IOException e) {
            return null;
        }
    }

    /** 压缩 Uri（file:// 或 content://）指向的图片 */
    public static File compressPic(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            return in == null ? null : compress(read(in), context);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static File compress(byte[] data, Context context) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_EDGE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) return null;
        File file = File.createTempFile("compress_", ".jpg", context.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
