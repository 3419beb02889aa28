/*
 * The callbacks GoodsListPresenter uses: a whole GoodsPage on success or the message on failure.
 */
package com.brinomex.mall.goods;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.page.GoodsPage;

/**
 * 商品列表回调：一页商品或失败信息
 */
public interface IGoodsListView extends OkBaseView {

    void onGoodsList(GoodsPage goodsPage);

    void onGoodsListErr(String msg);
}
