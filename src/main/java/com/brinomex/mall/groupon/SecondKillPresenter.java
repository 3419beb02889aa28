/*
 * Follows the same flow as the group-buy presenter against seckillgoods/list. It posts a
 * GoodsPageRequest, parses a GoodsPage and reports to the same IGroupGoodsListView callbacks, so a
 * view cannot tell from the callback which list a page came from.
 */
package com.brinomex.mall.groupon;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;

/**
 * 秒杀列表
 */

public class SecondKillPresenter extends OkBasePresenter<GoodsPageRequest, GoodsPage> {

    private IGroupGoodsListView iGroupGoodsListView;

    public SecondKillPresenter(IGroupGoodsListView iGroupGoodsListView) {
        super(iGroupGoodsListView);
        this.iGroupGoodsListView = iGroupGoodsListView;
    }

    @Override
    public Class<GoodsPage> transformationClass() {
        return GoodsPage.class;
    }


    @Override
    public OkBaseModel<GoodsPageRequest, GoodsPage> bindModel() {
        // Only this path differs from the group-buy presenter.
        return new OkSimpleModel<GoodsPageRequest, GoodsPage>("seckillgoods/list", this);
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
