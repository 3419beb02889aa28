/*
 * Mirrors DragBottomScrollView for a WebView: it holds its parent off at each DOWN. During a MOVE
 * where the finger went down since the previous event and the page can't scroll further up, it
 * lets the parent intercept, so a DragLayout can return to its first page.
 */
package com.brinomex.mall.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * DragLayout 第二页里的 WebView：自己能滚时自己滚；滚到顶后继续下拉时交给 DragLayout 回到上一页。
 */
public class DragTopWebView extends WebView {

    private float mLastY;

    public DragTopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // 手指下移且已在顶部
            if (ev.getY() > mLastY && !canScrollVertically(-1)) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        mLastY = ev.getY();
        return handled;
    }
}
