/*
 * Configures a carousel view from a list of image URLs. The two public entry points differ only in
 * the GlideOption they pass down. load() then sets the images, installs an image loader that hands
 * each entry to GlideHelper, applies the autoplay flag and the delay, and starts the carousel.
 */
package com.brinomex.mall.utils;

import android.content.Context;
import android.widget.ImageView;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.common.utils.imageloader.glide.GlideOption;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 轮播图加载：图片经 GlideHelper 加载，自动轮播时每 3 秒翻一页。
 */
public class YouthBannerUtils {

    /**
     * Milliseconds, passed to setDelayTime.
     */
    private static final int DELAY_TIME = 3000;

    /** 广告轮播（首页等），占位图为 banner 默认图 */
    public static void loadBanner(Banner banner, List<String> urls, boolean isAutoPlay) {
        load(banner, urls, isAutoPlay, GlideOptionUtils.getBannerOption());
    }

    /** 商品详情的图片轮播，占位图为商品详情默认图 */
    public static void loadGoodsBanner(Banner banner, List<String> urls, boolean isAutoPlay) {
        load(banner, urls, isAutoPlay, GlideOptionUtils.getGoodsBannerOption());
    }

    private static void load(Banner banner, List<String> urls, boolean isAutoPlay, final GlideOption option) {
        banner.setImages(urls)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each entry of urls arrives here as path, so the cast holds as long as
                        // the list passed in is a List<String>.
                        GlideHelper.displayImage(context, (String) path, imageView, option);
                    }
                })
                .isAutoPlay(isAutoPlay)
                .setDelayTime(DELAY_TIME)
                .start();
    }
}
