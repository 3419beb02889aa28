/*
 * Sends a ChefApplyRequest to chef/register and reports the outcome through the generic
 * IOkBaseView.onResult, so no dedicated view interface is needed.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.chef.bean.ChefApplyRequest;

/**
 * 申请成为厨师（chef/register），结果文字交给 onResult
 */
public class ChefApplyPresenter extends OkBasePresenter<ChefApplyRequest, String> {

    private IOkBaseView mView;

    public ChefApplyPresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<ChefApplyRequest, String> bindModel() {
        return new OkSimpleModel<>("chef/register", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The first argument is always null. The second carries the server text on success or the
        // error message on failure, and the flag tells them apart.
        mView.onResult(null, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(null, msg, false);
    }
}
