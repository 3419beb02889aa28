/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源读取，经由应用上下文（UIUtils.init）。
 */
public class ResUtils {

    /** The string, or "" for an id with no resource (callers pass -1 for "no text"). */
    public static String string(int resId) {
        try {
            return UIUtils.getContext().getString(resId);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    public static int color(int resId) {
        return ContextCompat.getColor(UIUtils.getContext(), resId);
    }

    public static Drawable drawable(int resId) {
        return ContextCompat.getDrawable(UIUtils.getContext(), resId);
    }
}
