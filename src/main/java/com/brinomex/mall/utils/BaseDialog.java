/*
 * Takes the content view and theme from the caller and fixes the window's placement once in the
 * constructor, so callers only need to call show.
 */
package com.brinomex.mall.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的对话框：内容为给定的 view，贴在屏幕底部，宽度占满屏幕。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, View contentView, int themeResId) {
        super(context, themeResId);
        setContentView(contentView);
        // The window is adjusted after setContentView, in the same constructor, so every instance
        // opens with this placement.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
