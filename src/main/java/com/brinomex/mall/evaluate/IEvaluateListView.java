/*
 * Callback of EvaluateListPresenter: one page of goods comments, or the error message.
 */
package com.brinomex.mall.evaluate;

import com.android.xutils.mvp.okhttp.OkBaseView;

import java.util.List;

/**
 * 商品评价列表的回调
 */
public interface IEvaluateListView extends OkBaseView {

    void onEvaluateList(List<GoodsComments> datas);

    void onEvaluateErr(String msg);
}
