/*
 * Sends a MsgService from a buyer to a chef and reports the outcome through IOkBaseView.onResult.
 * RequestServiceForCustomerPresenter handles the other direction using the chefservice path.
 */
package com.brinomex.family.cuisine.request;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 请求厨师为我服务（chefserviceRequird/confirmSendMessage）：购买者发给厨师，等厨师确认，结果文字交给 onResult
 */
public class RequestChefServicePresenter extends OkBasePresenter<MsgService, String> {

    private IOkBaseView mView;

    public RequestChefServicePresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<MsgService, String> bindModel() {
        return new OkSimpleModel<>("chefserviceRequird/confirmSendMessage", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The first argument is null. The text slot holds the server reply or the error message,
        // and only the boolean tells them apart.
        mView.onResult(null, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(null, msg, false);
    }
}
