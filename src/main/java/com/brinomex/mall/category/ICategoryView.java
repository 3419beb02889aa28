/*
 * Callbacks for loading categories. Each carries the level flag, so the answers of two requests
 * can be told apart.
 */
package com.brinomex.mall.category;

import com.android.xutils.mvp.okhttp.OkBaseView;

import java.util.List;

/**
 * 商品分类回调；isLevel1 为请求时交给 CategoryByLevelPresenter 的值
 */
public interface ICategoryView extends OkBaseView {

    void onCategoryList(List<GoodsClass> data, boolean isLevel1);

    void onCategoryMsg(String msg, boolean isLevel1);
}
