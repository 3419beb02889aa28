/* Replacement for the maker's utility library (com.android.common.utils.imageloader.glide) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils.imageloader.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * GlideHelper 的显示参数：加载中图片、失败图片、变换（圆形、圆角…）。0 = 不设置。
 */
public class GlideOption {

    int loadingImg;
    int errorImg;
    final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    public void setLoadingImg(int loadingImg) {
        this.loadingImg = loadingImg;
    }

    public void setErrorImg(int errorImg) {
        this.errorImg = errorImg;
    }

    /** Transformations are applied in the order they are added. */
    public void addTransformation(Transformation<Bitmap> transformation) {
        transformations.add(transformation);
    }
}
