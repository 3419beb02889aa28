/* Replacement for BaseRecyclerViewAdapterHelper (2.x) in stubs/: the members this app calls, written from its callers. */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 加载更多的底部行：子类给出布局和其中"加载中/加载失败/没有更多"三个 view 的 id，
 * 按状态只显示其中一个。
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        holder.setGone(getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING)
                .setGone(getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL)
                .setGone(getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    /** 底部行布局 */
    public abstract int getLayoutId();

    /** 加载中 view 的 id */
    protected abstract int getLoadingViewId();

    /** 加载失败 view 的 id（点击重试） */
    protected abstract int getLoadFailViewId();

    /** 没有更多 view 的 id */
    protected abstract int getLoadEndViewId();
}
