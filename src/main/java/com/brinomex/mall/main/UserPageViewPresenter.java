/*
 * Sends a UserPageView record through the OkBasePresenter flow, with its model built from the
 * relative path visittouser/save and this presenter, and with responses typed as String through
 * transformationClass; neither the success nor the failure callback changes any state or view.
 */
package com.brinomex.mall.main;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

public class UserPageViewPresenter extends OkBasePresenter<UserPageView, String> {
    public UserPageViewPresenter(OkBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public OkBaseModel<UserPageView, String> bindModel() {
        return new OkSimpleModel<>("visittouser/save", this);
    }

    @Override
    public void onOkSuccess(String responseVo) {

    }

    @Override
    public void onOkFailed(String msg) {

    }

}
