/*
 * Points the load-more adapter at the three state views in one layout; the ids returned here must
 * exist in that layout, since the adapter shows and hides them by id.
 */
package com.brinomex.mall.ui;

import com.brinomex.mall.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部的加载更多行（布局 mk_loader_view）：加载中 / 加载失败，点击重试 / 没有更多了。
 */
public class MkLoaderView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.mk_loader_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.mk_loader_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.mk_loader_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.mk_loader_end;
    }
}
