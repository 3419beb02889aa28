/*
 * Asks "userverify/ok" for the user's verification record. It hands the decoded UserVerify, whose
 * approveStatus holds the state, or the failure message to the view.
 */
package com.brinomex.mall.certification;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 查询当前用户的实名认证状态
 */
public class CheckVerifyPresenter extends OkBasePresenter<String, UserVerify> {

    private IVerifyStateView iVerifyStateView;

    public CheckVerifyPresenter(IVerifyStateView iVerifyStateView) {
        super(iVerifyStateView);
        this.iVerifyStateView = iVerifyStateView;
    }

    @Override
    public OkBaseModel<String, UserVerify> bindModel() {
        return new OkSimpleModel<>("userverify/ok", this);
    }

    @Override
    public Class<UserVerify> transformationClass() {
        return UserVerify.class;
    }

    @Override
    public void onOkSuccess(UserVerify responseVo) {
        iVerifyStateView.onVerifyState(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        // Failure goes to onOkFail, which IVerifyStateView inherits from OkBaseView rather than
        // declaring itself.
        iVerifyStateView.onOkFail(msg);
    }

    public interface IVerifyStateView extends OkBaseView {
        /**
         * 认证状态，交给 VerifyResultDeal.dealVerify 处理
         */
        void onVerifyState(UserVerify verify);
    }
}
