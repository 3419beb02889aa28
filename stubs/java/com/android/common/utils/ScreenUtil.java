/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸。
 */
public class ScreenUtil {

    private static ScreenUtil sInstance;
    private final Context mContext;

    private ScreenUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScreenUtil getInstance(Context context) {
        if (sInstance == null) sInstance = new ScreenUtil(context);
        return sInstance;
    }

    /** 屏幕宽度（px） */
    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
