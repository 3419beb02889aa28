/*
 * Sends a MsgService from a chef to the buyer who posted a request. It uses the same body and
 * onResult reporting as RequestChefServicePresenter; only the path prefix differs.
 */
package com.brinomex.family.cuisine.request;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 厨师申请为用户的需求服务（chefservice/confirmSendMessage）：厨师发给购买者，等购买者确认，结果文字交给 onResult
 */
public class RequestServiceForCustomerPresenter extends OkBasePresenter<MsgService, String> {

    private IOkBaseView mView;

    public RequestServiceForCustomerPresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<MsgService, String> bindModel() {
        return new OkSimpleModel<>("chefservice/confirmSendMessage", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The first argument is null; success passes the server reply with true, and failure
        // passes the error text with false.
        mView.onResult(null, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(null, msg, false);
    }
}
