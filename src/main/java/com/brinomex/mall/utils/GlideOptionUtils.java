/*
 * Builds GlideOption presets for image loading: banner and goods-detail placeholders, circular
 * avatars, and plain circle or rounded-corner crops. Each method starts from GlideHelper.newOption
 * and sets only the placeholder drawables and transformations it needs. The Context parameters are
 * accepted but not read by any method here.
 */
package com.brinomex.mall.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.common.utils.imageloader.glide.GlideOption;
import com.brinomex.mall.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide ImageLoader参数设置实现类
 */

public class GlideOptionUtils {

    // 首页banner
    public static GlideOption getBannerOption() {
        GlideOption option = GlideHelper.newOption();
        // The same drawable serves as loading and error image, so a failed load looks like the
        // placeholder.
        option.setLoadingImg(R.drawable.default_banner_img);
        option.setErrorImg(R.drawable.default_banner_img);
        return option;
    }

    // 商品详情 banner
    public static GlideOption getGoodsBannerOption() {
        GlideOption option = GlideHelper.newOption();
        option.setLoadingImg(R.drawable.default_goods_detail_img);
        option.setErrorImg(R.drawable.default_goods_detail_img);
        return option;
    }

    // 获取 头像 圆形ImageLoaderOption
    public static GlideOption getCircleUserOption(Context ctx) {
        // Delegates with the default person drawable.
        return getCircleUserOption(ctx, R.drawable.person);
    }

    public static GlideOption getCircleUserOption(Context ctx, @DrawableRes int defaultDraw) {
        GlideOption option = GlideHelper.newOption();
        option.setLoadingImg(defaultDraw);
        option.setErrorImg(defaultDraw);
        // Crops the loaded image to a circle after the placeholder settings are applied.
        option.addTransformation(new CropCircleTransformation());
        return option;
    }


    public static GlideOption getCircleOption(Context ctx) {
        GlideOption option = GlideHelper.newOption();
        option.addTransformation(new CropCircleTransformation());
        return option;
    }

    public static GlideOption getRoundedOption(Context ctx, int roundradius) {
        GlideOption option = GlideHelper.newOption();
        // roundradius is the corner radius and the margin is 0; no loading or error image is set.
        option.addTransformation(new RoundedCornersTransformation(roundradius, 0));
        return option;
    }

}
