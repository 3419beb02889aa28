/*
 * Receives a page of FamilyService items or a failure message; both FamilyServiceListPresenter and
 * FamilyRequiredListPresenter report here.
 */
package com.brinomex.family.cuisine.service;

import com.android.xutils.mvp.okhttp.OkBaseView;

import java.util.List;

/**
 * 服务/需求列表的回调
 */
public interface IFamilyServiceListView extends OkBaseView {
    void onFamilyServiceList(List<FamilyService> familyServices);

    void onFamilyServiceListFail(String msg);
}
