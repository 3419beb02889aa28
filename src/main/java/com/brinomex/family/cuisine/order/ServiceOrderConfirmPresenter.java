/*
 * Sends the buyer confirmation for a chef service order to the chefServiceOrder/buyerConfirm
 * endpoint and reports back through the view's onResult. The response is kept as a plain String
 * and passed on as the message. Success passes true, failure passes the error text with false, and
 * both pass a null tag.
 */
package com.brinomex.family.cuisine.order;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

public class ServiceOrderConfirmPresenter extends OkBasePresenter<String, String> {

    private IOkBaseView iOkBaseView;

    public ServiceOrderConfirmPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("chefServiceOrder/buyerConfirm", this);
    }

    @Override
    public void onOkSuccess(String responseVo) {
        iOkBaseView.onResult(null, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(null, msg, false);
    }
}
