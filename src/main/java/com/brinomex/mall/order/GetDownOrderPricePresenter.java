/*
 * Asks the server to price a pending order before it is placed. It delivers the parsed
 * FillOrderPrice, or an error message, to IGetDownOrderPriceView, the callback contract declared
 * inside. It takes the same ToOrderForm request type as DownOrderPresenter, so one filled form can
 * be priced first and then submitted.
 */
package com.brinomex.mall.order;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.ToOrderForm;

/**
 * 下单前计算价格 "orderform/orderPriceNew"：按购物车项和所选优惠券算出应付金额、运费和优惠
 */
public class GetDownOrderPricePresenter extends OkBasePresenter<ToOrderForm, FillOrderPrice> {

    private IGetDownOrderPriceView iGetDownOrderPriceView;

    public GetDownOrderPricePresenter(IGetDownOrderPriceView iGetDownOrderPriceView) {
        super(iGetDownOrderPriceView);
        this.iGetDownOrderPriceView = iGetDownOrderPriceView;
    }

    @Override
    public OkBaseModel<ToOrderForm, FillOrderPrice> bindModel() {
        return new OkSimpleModel<>("orderform/orderPriceNew", this);
    }

    @Override
    public Class<FillOrderPrice> transformationClass() {
        // Names FillOrderPrice as the type the reply is read into, matching the presenter's second
        // type argument.
        return FillOrderPrice.class;
    }

    @Override
    public void onOkSuccess(FillOrderPrice priceInfo) {
        iGetDownOrderPriceView.onDownOrderPriceSuccess(priceInfo);
    }

    @Override
    public void onOkFailed(String msg) {
        iGetDownOrderPriceView.onDownOrderPriceFail(msg);
    }

    /**
     * 订单价格的回调
     */
    public interface IGetDownOrderPriceView extends OkBaseView {
        /**
         * Any of priceInfo's BigDecimal fields may be null if the reply lacked it.
         */
        void onDownOrderPriceSuccess(FillOrderPrice priceInfo);

        void onDownOrderPriceFail(String msg);
    }
}
