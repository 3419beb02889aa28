/*
 * Posts an EvaluatePageRequest to "orderformcomment/goodsCommentList" and hands each page of
 * GoodsComments to IEvaluateListView.onEvaluateList, or the error text to onEvaluateErr. It
 * follows the same list-only pattern as the coupon presenters.
 */
package com.brinomex.mall.evaluate;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.EvaluatePageRequest;

import java.util.List;

/**
 * 商品评价列表 "orderformcomment/goodsCommentList"，按商品分页
 */
public class EvaluateListPresenter extends OkBasePresenter<EvaluatePageRequest, GoodsComments> {

    private IEvaluateListView iEvaluateListView;

    public EvaluateListPresenter(IEvaluateListView iEvaluateListView) {
        super(iEvaluateListView);
        this.iEvaluateListView = iEvaluateListView;
    }

    @Override
    public OkBaseModel<EvaluatePageRequest, GoodsComments> bindModel() {
        return new OkSimpleModel<>("orderformcomment/goodsCommentList", this);
    }

    @Override
    public Class<GoodsComments> transformationClass() {
        return GoodsComments.class;
    }

    /**
     * Empty, so a single-object reply is dropped; comments arrive only via onOkList.
     */
    @Override
    public void onOkSuccess(GoodsComments responseVo) {

    }

    @Override
    public void onOkList(String api, List<GoodsComments> listData) {
        // Delivered one page at a time; the view decides whether to append or replace.
        iEvaluateListView.onEvaluateList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iEvaluateListView.onEvaluateErr(msg);
    }
}
