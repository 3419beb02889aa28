/*
 * Returns the first entry of a comma-separated photo string, or an empty string when the input is
 * null or empty.
 */
package com.brinomex.mall.utils;

import android.text.TextUtils;

import com.android.common.utils.SplitUtils;

/**
 * 商品图片分割解析
 */
public class GoodsPhotoSplit {
    /**
     * 取出第一个图片
     * @param photo
     * @return
     */
    public static String getFirstPhoto(String photo) {
        String result = "";
        if (!TextUtils.isEmpty(photo)) {
            if (photo != null) {
                String[] photos = SplitUtils.split(photo, ",");
                result = photos[0];
            }
        }
        return result;
    }
}
