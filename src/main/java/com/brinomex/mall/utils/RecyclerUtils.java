/*
 * Configures RecyclerViews for BaseQuickAdapter lists. Each method sets a layout manager and an
 * MkLoaderView load-more footer, and may add a horizontal divider, a load-more listener and a
 * preload threshold. The load-more variants reuse the plain linear or spaced setup and then attach
 * the listener. Dividers go through addItemDecoration, so running a divider setup twice on one
 * RecyclerView stacks two decorations.
 */
package com.brinomex.mall.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinomex.mall.R;
import com.brinomex.mall.ui.MkLoaderView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class RecyclerUtils {

    /**
     * Adds a 1dp divider in the app background color between rows.
     */
    public static void initDefaultLinearRecycler(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter) {
        rcy.setLayoutManager(new LinearLayoutManager(ctx));
        MkLoaderView loadMoreView = new MkLoaderView();
        adapter.setLoadMoreView(loadMoreView);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(ctx)
                .color(ResUtils.color(R.color.app_bg_main_color))
                .size(UIUtils.dp2Px(1))
                .build();
        rcy.addItemDecoration(divider);
    }

    public static void initDefaultGridLoadMordRecycler(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        // Uses a grid with 6 spans per row.
        rcy.setLayoutManager(new GridLayoutManager(ctx, 6));
        MkLoaderView loadMoreView = new MkLoaderView();
        adapter.setLoadMoreView(loadMoreView);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(ctx)
                .color(ResUtils.color(R.color.app_bg_main_color))
                .size(UIUtils.dp2Px(1))
                .build();
        rcy.addItemDecoration(divider);
        adapter.setOnLoadMoreListener(requestLoadMoreListener, rcy);
        // Requests the next page when the user is within 1 item of the end, where the linear
        // load-more variants use 3.
        adapter.setPreLoadNumber(1);
    }

    /**
     * A 6dp transparent divider acts purely as spacing between rows.
     */
    public static void initDefaultSpaceLinearRecycler(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter) {
        rcy.setLayoutManager(new LinearLayoutManager(ctx));
        MkLoaderView loadMoreView = new MkLoaderView();
        adapter.setLoadMoreView(loadMoreView);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(ctx)
                .color(ResUtils.color(R.color.transparent))
                .size(UIUtils.dp2Px(6))
                .build();
        rcy.addItemDecoration(divider);
    }


    public static void initDefaultSpaceLinearRecyclerScrollEnable(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter) {
        // Returning false from canScrollVertically stops this list from scrolling on its own. No
        // divider or load-more listener is set here.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcy.setLayoutManager(linearLayoutManager);
        MkLoaderView loadMoreView = new MkLoaderView();
        adapter.setLoadMoreView(loadMoreView);
    }

    public static void initDefaultSpaceLinearLoadMordRecycler(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        // Reuses the spaced setup, then wires the listener with a 3-item preload threshold.
        initDefaultSpaceLinearRecycler(ctx, rcy, adapter);
        adapter.setOnLoadMoreListener(requestLoadMoreListener, rcy);
        adapter.setPreLoadNumber(3);
    }


    /**
     * Plain linear list with load-more and no divider decoration.
     */
    public static void initDefaultLoadMordRecyclerNotDivider(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        rcy.setLayoutManager(new LinearLayoutManager(ctx));
        MkLoaderView loadMoreView = new MkLoaderView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.setOnLoadMoreListener(requestLoadMoreListener, rcy);
        adapter.setPreLoadNumber(3);
    }

    public static void initDefaultRecyclerNotDivider(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter) {
        rcy.setLayoutManager(new LinearLayoutManager(ctx));
        MkLoaderView loadMoreView = new MkLoaderView();
        adapter.setLoadMoreView(loadMoreView);
        // Sets a preload threshold, but no load-more listener is attached in this method.
        adapter.setPreLoadNumber(3);
    }

    public static void initDefaultLinearLoadMoreRecycler(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        // Reuses the 1dp divider setup before attaching load-more.
        initDefaultLinearRecycler(ctx, rcy, adapter);
        adapter.setOnLoadMoreListener(requestLoadMoreListener, rcy);
        adapter.setPreLoadNumber(3);
    }

    public static void initDefaultLinearLoadMoreRecycler6(Context ctx, RecyclerView rcy, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        // Same steps as initDefaultSpaceLinearLoadMordRecycler: 6dp spacing, the listener and a
        // preload of 3.
        initDefaultSpaceLinearRecycler(ctx, rcy, adapter);
        adapter.setOnLoadMoreListener(requestLoadMoreListener, rcy);
        adapter.setPreLoadNumber(3);
    }

}
