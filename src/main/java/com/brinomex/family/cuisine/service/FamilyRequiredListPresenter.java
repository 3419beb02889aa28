/*
 * Loads a page of published requirements as FamilyService items for an IFamilyServiceListView,
 * sending a FamilyServiceRequest to the requirement-list path. The list arrives through onOkList
 * and goes to onFamilyServiceList, and a failure message goes to onFamilyServiceListFail. A
 * single-object result is dropped.
 */
package com.brinomex.family.cuisine.service;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.page.FamilyServiceRequest;

import java.util.List;

/**
 * 用户发布的需求列表（chefserviceRequird/requirdList）：某人发布的，或某位置附近的，分页
 */
public class FamilyRequiredListPresenter extends OkBasePresenter<FamilyServiceRequest, FamilyService> {

    private IFamilyServiceListView mView;

    public FamilyRequiredListPresenter(IFamilyServiceListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<FamilyServiceRequest, FamilyService> bindModel() {
        return new OkSimpleModel<>("chefserviceRequird/requirdList", this);
    }

    @Override
    public Class<FamilyService> transformationClass() {
        return FamilyService.class;
    }

    /**
     * Left empty, so only list results reach the view.
     */
    @Override
    public void onOkSuccess(FamilyService responseVo) {
    }

    @Override
    public void onOkList(String api, List<FamilyService> listData) {
        mView.onFamilyServiceList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onFamilyServiceListFail(msg);
    }
}
