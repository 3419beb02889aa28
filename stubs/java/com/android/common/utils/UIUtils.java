/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 界面工具：应用上下文、页面跳转、尺寸换算。
 * The Application calls {@link #init(Application)} first; every utility of this package reads
 * the application context from here.
 */
public class UIUtils {

    /** Request code of openActivityForResult (CommentFragment waits for 100). */
    public static final int REQUEST_CODE = 100;

    private static Context sContext;

    /** Keeps the application context for the whole package. */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getSystemCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static int dp2Px(int dp) {
        return (int) (dp * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2Dp(int px) {
        return (int) (px / sContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------- 页面跳转 ----------------
    // Extras: a Bundle is put flat into the Intent (putExtras); a key/value pair is put as one extra.

    public static void openActivity(Context context, Class<?> cls) {
        start(context, intent(context, cls));
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        start(context, intent(context, cls, bundle));
    }

    public static void openActivity(Context context, Class<?> cls, String key, Object value) {
        start(context, intent(context, cls, key, value));
    }

    public static void openActivity(Fragment fragment, Class<?> cls) {
        fragment.startActivity(intent(fragment.getActivity(), cls));
    }

    public static void openActivityForResult(Context activity, Class<?> cls) {
        ((Activity) activity).startActivityForResult(intent(activity, cls), REQUEST_CODE);
    }

    public static void openActivityForResult(Context activity, Class<?> cls, Bundle bundle) {
        ((Activity) activity).startActivityForResult(intent(activity, cls, bundle), REQUEST_CODE);
    }

    public static void openActivityForResult(Context activity, Class<?> cls, String key, Object value) {
        ((Activity) activity).startActivityForResult(intent(activity, cls, key, value), REQUEST_CODE);
    }

    /** From a fragment, so that the result comes back to the fragment's onActivityResult. */
    public static void openActivityForResult(Fragment fragment, Class<?> cls, Bundle bundle) {
        fragment.startActivityForResult(intent(fragment.getActivity(), cls, bundle), REQUEST_CODE);
    }

    public static void openActivityForResult(Fragment fragment, Class<?> cls, String key, Object value) {
        fragment.startActivityForResult(intent(fragment.getActivity(), cls, key, value), REQUEST_CODE);
    }

    private static Intent intent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    private static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        return intent;
    }

    /** Boxed numbers, booleans and strings go in as Serializable and read back with getXxxExtra. */
    private static Intent intent(Context context, Class<?> cls, String key, Object value) {
        Intent intent = new Intent(context, cls);
        if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else {
            intent.putExtra(key, (Serializable) value);
        }
        return intent;
    }

    /** A context that is no Activity needs a new task. */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
