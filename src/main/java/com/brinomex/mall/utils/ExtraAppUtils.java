/*
 * Builds a dial intent by prefixing the number with the tel: scheme; the caller must start the
 * returned intent itself.
 */
package com.brinomex.mall.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * 打开其他应用的 Intent
 */
public class ExtraAppUtils {

    /**
     * 打开拨号界面并填好号码（由用户拨出，不需要打电话权限）
     */
    public static Intent callPhone(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }
}
