/*
 * Reports only changes of the at-bottom state, which it keeps in mIsBottom.
 */
package com.brinomex.mall.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚到底部时通知加载更多的 ScrollView：到达底部时回调 true，离开底部时回调 false，
 * 停在底部继续滚动不重复回调。
 */
public class LoadMoreScrollView extends ScrollView {

    public interface IScrollToBottomListener {
        void onScrollToBottomListener(boolean isBottom);
    }

    private IScrollToBottomListener mListener;
    private boolean mIsBottom;

    public LoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomListener(IScrollToBottomListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At the bottom when the scroll offset plus the visible height reaches the first child's
        // height. Example: child 2000, view 800 and offset 1200 give true. This needs a child to
        // be present.
        boolean isBottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
        // Only a change calls the listener. Because mIsBottom starts false, scrolling that never
        // reaches the bottom calls nothing.
        if (isBottom != mIsBottom) {
            mIsBottom = isBottom;
            if (mListener != null) {
                mListener.onScrollToBottomListener(isBottom);
            }
        }
    }
}
