/*
 * Loads one chef's record from chef/chefInfo and delivers it to an IChefInfoView; the request type
 * is String and the result is parsed as a Chef.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.chef.bean.Chef;

/**
 * 厨师信息（chef/chefInfo/{厨师的用户id}）
 */
public class GetChefInfoPresenter extends OkBasePresenter<String, Chef> {

    private IChefInfoView mView;

    public GetChefInfoPresenter(IChefInfoView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<String, Chef> bindModel() {
        return new OkSimpleModel<>("chef/chefInfo", this);
    }

    @Override
    public Class<Chef> transformationClass() {
        return Chef.class;
    }

    @Override
    public void onOkSuccess(Chef responseVo) {
        // The result is a single object, so it arrives in onOkSuccess; a failure passes its
        // message to onChefInfoFail.
        mView.onChefInfo(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onChefInfoFail(msg);
    }
}
