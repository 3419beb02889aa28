/*
 * Fetches a single goods item and passes it to an IGoodsDetailView. The String request parameter
 * carries the goods id, and the response is parsed into one Goods object. onOkSuccess forwards
 * that object to onGoodsDetail, and failures go to onGoodsDetailErr.
 */
package com.brinomex.mall.goods.details;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.Goods;

/**
 * 商品详情 "goods/info/{goodsId}"：商品带规格与店铺信息
 */
public class GetGoodsDetailPresenter extends OkBasePresenter<String, Goods> {

    private IGoodsDetailView iGoodsDetailView;

    public GetGoodsDetailPresenter(IGoodsDetailView iGoodsDetailView) {
        super(iGoodsDetailView);
        this.iGoodsDetailView = iGoodsDetailView;
    }

    @Override
    public OkBaseModel<String, Goods> bindModel() {
        // The path contains no id; the goods id travels as the String request parameter.
        return new OkSimpleModel<>("goods/info", this);
    }

    @Override
    public Class<Goods> transformationClass() {
        return Goods.class;
    }

    @Override
    public void onOkSuccess(Goods responseVo) {
        iGoodsDetailView.onGoodsDetail(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iGoodsDetailView.onGoodsDetailErr(msg);
    }

    /**
     * 商品详情回调
     */
    public interface IGoodsDetailView extends OkBaseView {
        void onGoodsDetail(Goods data);

        void onGoodsDetailErr(String msg);
    }
}
