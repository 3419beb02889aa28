/* Replacement for Android-PullToRefresh in stubs/: the members this app calls, written from its callers. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 包着 GridView 的 PullToRefreshBase，滚到最后一项时触发加载。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        return new GridView(context);
    }
}
