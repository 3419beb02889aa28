/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示：一次只显示一个，新的替换旧的。
 */
public class ShowToast {

    private static Toast sToast;

    public static void show(Context context, String msg) {
        cancle();
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /** 取消上一个 Toast（拼写同调用方） */
    public static void cancle() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
