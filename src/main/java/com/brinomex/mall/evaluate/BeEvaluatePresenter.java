/*
 * Posts an EvaluateOrderListRequest (page plus order number) to "orderformcomment/unvaluedGoods".
 * Each returned page of OrderformItem goes to IBeEvaluateView.beEvaluate, or the error text to
 * beEvaluateFail. The reply is handled only as a list; the single-object hook is empty.
 */
package com.brinomex.mall.evaluate;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.OrderformItem;

import java.util.List;

/**
 * 待评价商品 "orderformcomment/unvaluedGoods"：订单中还未评价的商品，分页
 */
public class BeEvaluatePresenter extends OkBasePresenter<EvaluateOrderListRequest, OrderformItem> {

    private IBeEvaluateView iBeEvaluateView;

    public BeEvaluatePresenter(IBeEvaluateView iBeEvaluateView) {
        super(iBeEvaluateView);
        this.iBeEvaluateView = iBeEvaluateView;
    }

    @Override
    public OkBaseModel<EvaluateOrderListRequest, OrderformItem> bindModel() {
        return new OkSimpleModel<>("orderformcomment/unvaluedGoods", this);
    }

    @Override
    public Class<OrderformItem> transformationClass() {
        return OrderformItem.class;
    }

    /**
     * Does nothing, so a single-object reply never reaches the view.
     */
    @Override
    public void onOkSuccess(OrderformItem responseVo) {

    }

    @Override
    public void onOkList(String api, List<OrderformItem> listData) {
        // The page is passed on as is; appending it, clearing old rows and the page counter are
        // the view's job.
        iBeEvaluateView.beEvaluate(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iBeEvaluateView.beEvaluateFail(msg);
    }

    /**
     * 待评价商品列表的回调
     */
    public interface IBeEvaluateView extends OkBaseView {
        /**
         * Each row is one OrderformItem, the same type InsertEvaluateActivity reads from the
         * "order_item_data" extra.
         */
        void beEvaluate(List<OrderformItem> data);

        void beEvaluateFail(String msg);
    }
}
