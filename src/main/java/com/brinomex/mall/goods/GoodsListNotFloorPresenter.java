/*
 * Posts GoodsRequest pages to goods/querygoodslist and parses each reply as a GoodsPage. Success
 * goes to onGoodsList and failure to onGoodsListErr on the view given at construction. The raw
 * list callback is left empty.
 */
package com.brinomex.mall.goods;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.GoodsPage;

@SuppressWarnings("all")
public class GoodsListNotFloorPresenter extends OkBasePresenter<GoodsRequest, GoodsPage> {

    /**
     * Same view that is passed to super, kept here with its own type so its goods callbacks can be
     * called.
     */
    private IGoodsListView iGoodsListView;

    public GoodsListNotFloorPresenter(IGoodsListView iGoodsListView) {
        super(iGoodsListView);
        this.iGoodsListView = iGoodsListView;
    }

    @Override
    public OkBaseModel<GoodsRequest, GoodsPage> bindModel() {
        return new OkSimpleModel<>("goods/querygoodslist", this);
    }

    @Override
    public Class<GoodsPage> transformationClass() {
        return GoodsPage.class;
    }

    @Override
    public void onOkSuccess(GoodsPage responseVo) {
        iGoodsListView.onGoodsList(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iGoodsListView.onGoodsListErr(msg);
    }

    @Override
    public void onOkList(String listData) {

    }
}
