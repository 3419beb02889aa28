/* Replacement for the maker's utility library (com.android.common.utils.imageloader.glide) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils.imageloader.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载，交给 Glide 4。
 * A relative image path is resolved against the image base URL: the system property
 * mall.img.url when set, else what the Application hands to {@link #init(String)}.
 */
public class GlideHelper {

    private static String sImgBaseUrl = "";

    /** Called once by the Application with the app's image base URL. */
    public static void init(String imgBaseUrl) {
        sImgBaseUrl = imgBaseUrl;
    }

    public static GlideOption newOption() {
        return new GlideOption();
    }

    /** 网络图片（完整地址或相对路径） */
    public static void displayImage(Context context, String url, ImageView view) {
        Glide.with(context).load(resolve(url)).into(view);
    }

    public static void displayImage(Context context, String url, ImageView view, GlideOption option) {
        apply(Glide.with(context).load(resolve(url)), option).into(view);
    }

    /** 本地图片文件 */
    public static void displaySDImage(Context context, String path, ImageView view) {
        Glide.with(context).load(new File(path)).into(view);
    }

    /** drawable 资源 */
    public static void displayDrawable(Context context, int resId, ImageView view, GlideOption option) {
        apply(Glide.with(context).load(resId), option).into(view);
    }

    /**
     * The full address of a path the server gives for an image or other file (PlayVideoActivity
     * plays a video by it). An empty path gives null, which Glide shows as the error image.
     */
    public static String resolve(String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (url.contains("://")) return url;
        String base = System.getProperty("mall.img.url", sImgBaseUrl);
        if (base.endsWith("/") && url.startsWith("/")) return base + url.substring(1);
        if (!base.endsWith("/") && !url.startsWith("/")) return base + "/" + url;
        return base + url;
    }

    private static <T> RequestBuilder<T> apply(RequestBuilder<T> builder, GlideOption option) {
        RequestOptions options = new RequestOptions();
        if (option.loadingImg != 0) options = options.placeholder(option.loadingImg);
        if (option.errorImg != 0) options = options.error(option.errorImg);
        if (!option.transformations.isEmpty()) {
            options = options.transform(new MultiTransformation<>(option.transformations));
        }
        return builder.apply(options);
    }
}
