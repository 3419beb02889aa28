/* Replacement for the maker's utility library (com.android.common.utils) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘。
 */
public class SoftKeyboardUtils {

    /** 输入框获取焦点并弹出软键盘 */
    public static void showKeyboardFocus(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
