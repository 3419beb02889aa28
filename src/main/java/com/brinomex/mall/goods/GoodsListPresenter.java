/*
 * Unlike the favourites presenters, this one parses the response as a single GoodsPage object and
 * delivers it through onOkSuccess. The request is a GoodsPageRequest, and failures reach
 * onGoodsListErr.
 */
package com.brinomex.mall.goods;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;

/**
 * 商品列表 "goods/list"：按名称、分类、店铺、品牌、小区分页查询
 */
public class GoodsListPresenter extends OkBasePresenter<GoodsPageRequest, GoodsPage> {

    /**
     * Typed as IGoodsListView so that its page and error callbacks can be called directly.
     */
    private IGoodsListView iGoodsListView;

    public GoodsListPresenter(IGoodsListView iGoodsListView) {
        super(iGoodsListView);
        this.iGoodsListView = iGoodsListView;
    }

    @Override
    public OkBaseModel<GoodsPageRequest, GoodsPage> bindModel() {
        return new OkSimpleModel<>("goods/list", this);
    }

    @Override
    public Class<GoodsPage> transformationClass() {
        return GoodsPage.class;
    }

    /**
     * The whole page object is passed on unchanged; the view unpacks the goods from it.
     */
    @Override
    public void onOkSuccess(GoodsPage responseVo) {
        iGoodsListView.onGoodsList(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iGoodsListView.onGoodsListErr(msg);
    }
}
