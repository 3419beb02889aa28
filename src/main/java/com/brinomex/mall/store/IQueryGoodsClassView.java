/*
 * Callbacks for QueryGoodsClassPresenter: onQueryGoodsClassResult gets the whole category list,
 * onQueryErr the failure message.
 */
package com.brinomex.mall.store;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.StoreCategory;

import java.util.List;

/**
 * 店铺商品分类的回调
 */
public interface IQueryGoodsClassView extends OkBaseView {

    void onQueryGoodsClassResult(List<StoreCategory> classes);

    void onQueryErr(String msg);
}
