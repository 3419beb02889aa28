/*
 * Callbacks used by both list presenters and the adapter's timers: a loaded page, a failed load,
 * and an item whose end countdown finished.
 */
package com.brinomex.mall.groupon;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;

/**
 * @description 团购活动商品列表
 */

public interface IGroupGoodsListView extends OkBaseView {

    void onTimeGoodsList(GoodsPage groupGoodsPage);

    void onTimeGoodsListErr(String msg);


    /**
     * 刷新某个item
     */
    void onTimeGoodsRefresh(Goods item);
}
