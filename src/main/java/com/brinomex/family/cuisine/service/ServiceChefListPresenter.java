/*
 * Requests the chefs near a position given in a FamilyServiceRequest and passes them to an
 * IServiceChefView. Responses are decoded as Chef. The list goes from onOkList to
 * onServiceChefList, and a failure message goes to onServiceChefListFail. A single-object reply
 * goes nowhere.
 */
package com.brinomex.family.cuisine.service;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.page.FamilyServiceRequest;

import java.util.List;

/**
 * 附近的厨师（chefservice/serviceUserList）：请求位置附近的厨师，由近到远
 */
public class ServiceChefListPresenter extends OkBasePresenter<FamilyServiceRequest, Chef> {

    private IServiceChefView mView;

    public ServiceChefListPresenter(IServiceChefView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<FamilyServiceRequest, Chef> bindModel() {
        return new OkSimpleModel<>("chefservice/serviceUserList", this);
    }

    @Override
    public Class<Chef> transformationClass() {
        return Chef.class;
    }

    /**
     * Left empty; the view has no single-chef callback, so only list results are delivered.
     */
    @Override
    public void onOkSuccess(Chef responseVo) {
    }

    @Override
    public void onOkList(String api, List<Chef> listData) {
        mView.onServiceChefList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onServiceChefListFail(msg);
    }
}
