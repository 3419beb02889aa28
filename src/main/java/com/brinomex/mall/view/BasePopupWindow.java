/*
 * A PopupWindow configured entirely in its constructor, so subclasses only supply content and
 * choose whether it is focusable.
 */
package com.brinomex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 屏幕宽、内容高的弹窗，透明背景（点外面可关闭）。
 * focusable 为 true 时弹窗可获焦点（可输入文字），软键盘弹起时弹窗随之上移。
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context, boolean focusable) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is what lets PopupWindow dismiss on an outside touch on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(focusable);
        // ADJUST_RESIZE keeps the popup above the soft keyboard while the user types into it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
