/*
 * Reads the category answer as StoreCategory elements. Only onOkList forwards data, passing the
 * list unchanged to onQueryGoodsClassResult; onOkSuccess drops a single-object answer, so the view
 * hears of success only when the endpoint returns a list. Failures go to onQueryErr. The view is
 * kept in its own field so these typed callbacks need no cast.
 */
package com.brinomex.mall.store;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.StoreCategory;

import java.util.List;

/**
 * 店铺的商品分类：GET "store/category" with the store id as the param; the list arrives through
 * onOkList.
 */
public class QueryGoodsClassPresenter extends OkBasePresenter<String, StoreCategory> {

    private IQueryGoodsClassView mIQueryGoodsClassView;

    public QueryGoodsClassPresenter(IQueryGoodsClassView iBaseView) {
        super(iBaseView);
        mIQueryGoodsClassView = iBaseView;
    }

    @Override
    public OkBaseModel<String, StoreCategory> bindModel() {
        return new OkSimpleModel<>("store/category", this);
    }

    @Override
    public Class<StoreCategory> transformationClass() {
        return StoreCategory.class;
    }

    @Override
    public void onOkSuccess(StoreCategory responseVo) {
    }

    @Override
    public void onOkList(String api, List<StoreCategory> listData) {
        mIQueryGoodsClassView.onQueryGoodsClassResult(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mIQueryGoodsClassView.onQueryErr(msg);
    }
}
