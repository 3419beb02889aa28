/*
 * Holds a ScrollView's parent off at each DOWN so the list scrolls itself. During a MOVE where the
 * finger went up since the previous event and nothing is left below, it lets the parent intercept,
 * so a DragLayout can pull in its next page.
 */
package com.brinomex.mall.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * DragLayout 第一页里的 ScrollView：自己能滚时自己滚；滚到底后继续上拉时交给 DragLayout 翻到下一页。
 * setBottom(false) 表示下面没有下一页，始终自己处理。
 */
public class DragBottomScrollView extends ScrollView {

    private boolean mHasNextPage = true;
    private float mLastY;

    public DragBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottom(boolean isBottom) {
        // Passing false keeps the parent held off for the whole gesture.
        this.mHasNextPage = isBottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // 手指上移且已到底部
            if (mHasNextPage && ev.getY() < mLastY && !canScrollVertically(1)) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        mLastY = ev.getY();
        return handled;
    }
}
