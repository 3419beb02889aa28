/* Replacement for Android-PullToRefresh in stubs/: the members this app calls, written from its callers. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 包着 ScrollView 的 PullToRefreshBase，内容滚到底部时触发加载。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                View child = getChildAt(0);
                // Loading starts as soon as the content is scrolled to its bottom, with no
                // pull-and-release as the library needs.
                if (child != null && t + getHeight() >= child.getBottom()) {
                    onEndReached();
                }
            }
        };
    }
}
