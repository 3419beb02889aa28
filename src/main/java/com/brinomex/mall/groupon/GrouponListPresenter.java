/*
 * Loads the group-buy goods page. POST sends a GoodsPageRequest to the groupbuygoods/list endpoint
 * through OkSimpleModel, the reply is parsed as GoodsPage and handed to the view's
 * onTimeGoodsList, and a failure message goes to onTimeGoodsListErr.
 */
package com.brinomex.mall.groupon;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;

/**
 * 团购商品列表
 */

public class GrouponListPresenter extends OkBasePresenter<GoodsPageRequest, GoodsPage> {

    /**
     * The same object given to super, kept with its own type so the list callbacks can be called.
     */
    private IGroupGoodsListView iGroupGoodsListView;

    public GrouponListPresenter(IGroupGoodsListView iGroupGoodsListView) {
        super(iGroupGoodsListView);
        this.iGroupGoodsListView = iGroupGoodsListView;
    }

    @Override
    public Class<GoodsPage> transformationClass() {
        return GoodsPage.class;
    }


    @Override
    public OkBaseModel<GoodsPageRequest, GoodsPage> bindModel() {
        return new OkSimpleModel<GoodsPageRequest, GoodsPage>("groupbuygoods/list", this);
    }

    @Override
    public void onOkSuccess(GoodsPage responseVo) {
        iGroupGoodsListView.onTimeGoodsList(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iGroupGoodsListView.onTimeGoodsListErr(msg);
    }
}
