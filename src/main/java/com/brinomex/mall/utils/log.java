/*
 * Writes error-level messages to the Android log under one fixed tag.
 */
package com.brinomex.mall.utils;

import android.util.Log;

/**
 * 调试日志（tag "mall"）
 */
public class log {

    private static final String TAG = "mall";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
