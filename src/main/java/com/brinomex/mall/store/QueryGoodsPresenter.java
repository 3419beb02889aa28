/*
 * Fetches a page of goods from goods/hotCakesGoodsList using a HotGoodsRequest, then hands either
 * the parsed GoodsPage or the failure message to an IGoodsListView.
 */
package com.brinomex.mall.store;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.goods.IGoodsListView;

/**
 * @description：获取所有商品
 */
public class QueryGoodsPresenter extends OkBasePresenter<HotGoodsRequest, GoodsPage> {
    private IGoodsListView mIGoodsListView;

    public QueryGoodsPresenter(IGoodsListView iBaseView) {
        super(iBaseView);
        this.mIGoodsListView = iBaseView;
    }

    @Override
    public Class<GoodsPage> transformationClass() {
        // Tells the base presenter to parse the response body as a GoodsPage.
        return GoodsPage.class;
    }

    @Override
    public OkBaseModel<HotGoodsRequest, GoodsPage> bindModel() {
        return new OkSimpleModel<HotGoodsRequest, GoodsPage>("goods/hotCakesGoodsList", this);
    }

    @Override
    public void onOkSuccess(GoodsPage responseVo) {
        // The page goes to the view unchanged; any merging with earlier pages is left to the view.
        mIGoodsListView.onGoodsList(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mIGoodsListView.onGoodsListErr(msg);
    }
}
