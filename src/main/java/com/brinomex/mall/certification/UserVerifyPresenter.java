/*
 * Posts a first verification request, a UserVerify, to "userverify/apply" and passes the reply or
 * the error to onResult.
 */
package com.brinomex.mall.certification;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 提交实名认证，结果交给 onResult
 */
public class UserVerifyPresenter extends OkBasePresenter<UserVerify, String> {

    private IOkBaseView iOkBaseView;

    public UserVerifyPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<UserVerify, String> bindModel() {
        return new OkSimpleModel<>("userverify/apply", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The simple name "UserVerifyPresenter" is the tag. It differs from the resubmit
        // presenter's tag, which keeps the two answers apart in a shared view.
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        // Failure uses the same tag, false, and the message.
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
