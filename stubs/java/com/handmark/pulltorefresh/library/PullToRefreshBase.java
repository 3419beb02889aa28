/* Replacement for Android-PullToRefresh in stubs/: the members this app calls, written from its callers. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包着一个可滚动 view（getRefreshableView）的竖直布局，下方是一行状态文字。
 * END_AUTO_ONLY：滚到末尾时进入刷新状态，底部显示"加载中..."，回调 OnLastItemVisibleListener
 * 和 OnRefreshListener.onRefresh（或 OnRefreshListener2.onPullUpToRefresh），直到 onRefreshComplete；
 * showNoMoreView 之后不再触发。PULL_FROM_START：setRefreshing() 回调 onRefresh / onPullDownToRefresh。
 * XML 里写在本 view 下的子 view 会加到 getRefreshableView() 里。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 从顶部刷新 */
        PULL_FROM_START,
        /** 滚到底部自动加载 */
        END_AUTO_ONLY
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T mRefreshableView;
    private final TextView mStateView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mRefreshing = false;
    private boolean mNoMore = false;
    private boolean mScrollingWhileRefreshingEnabled = false;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context);
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mStateView = new TextView(context);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mStateView.setPadding(0, padding, 0, padding);
        mStateView.setGravity(Gravity.CENTER);
        mStateView.setVisibility(GONE);
        super.addView(mStateView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        onEndReached();
                    }
                }
            });
        }
    }

    /** 建内部的可滚动 view */
    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** XML 里的子 view 加到内部 view 里 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        // Leaves any OnRefreshListener set, and that one is called first. The library's setters
        // clear the other kind, so there the last one set wins.
        this.mOnRefreshListener2 = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.mOnLastItemVisibleListener = listener;
    }

    /** false 时刷新中内部 view 不接收触摸 */
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        this.mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mRefreshing && !mScrollingWhileRefreshingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mRefreshing && !mScrollingWhileRefreshingEnabled;
    }

    /** PULL_FROM_START：开始顶部刷新 */
    public void setRefreshing() {
        if (mMode != Mode.PULL_FROM_START || mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    /** 内部 view 滚到了末尾 */
    void onEndReached() {
        if (mMode != Mode.END_AUTO_ONLY || mRefreshing || mNoMore) {
            return;
        }
        mRefreshing = true;
        mStateView.setText("加载中...");
        mStateView.setVisibility(VISIBLE);
        // 滚动回调可能在布局过程中，回调推迟到布局之后
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(PullToRefreshBase.this);
                } else if (mOnRefreshListener2 != null) {
                    mOnRefreshListener2.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /** 本次刷新/加载结束 */
    public void onRefreshComplete() {
        mRefreshing = false;
        if (!mNoMore) {
            mStateView.setVisibility(GONE);
        }
    }

    /** 没有更多数据：底部显示提示，不再自动加载 */
    public void showNoMoreView() {
        mNoMore = true;
        mStateView.setText("没有更多了");
        mStateView.setVisibility(VISIBLE);
    }
}
