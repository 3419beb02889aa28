/*
 * Loads a page of chef-published services, optionally filtered by publisher, for an
 * IFamilyServiceListView. It shares the view interface and item type with
 * FamilyRequiredListPresenter and differs only in the path. The list goes from onOkList to
 * onFamilyServiceList, and a failure message goes to onFamilyServiceListFail.
 */
package com.brinomex.family.cuisine.service;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.page.FamilyServiceRequest;

import java.util.List;

/**
 * 厨师发布的服务列表（chefservice/serviceList），可按发布者筛选，分页
 */
public class FamilyServiceListPresenter extends OkBasePresenter<FamilyServiceRequest, FamilyService> {

    private IFamilyServiceListView mView;

    public FamilyServiceListPresenter(IFamilyServiceListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<FamilyServiceRequest, FamilyService> bindModel() {
        return new OkSimpleModel<>("chefservice/serviceList", this);
    }

    @Override
    public Class<FamilyService> transformationClass() {
        return FamilyService.class;
    }

    /**
     * Left empty on purpose: only the list callback feeds the view, so a single-object reply never
     * reaches it.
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
