/*
 * Receives the chef list decoded by ServiceChefListPresenter from the nearby-chef request, or that
 * request's failure message.
 */
package com.brinomex.family.cuisine.service;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.family.cuisine.chef.bean.Chef;

import java.util.List;

/**
 * 附近厨师列表的回调
 */
public interface IServiceChefView extends OkBaseView {
    void onServiceChefList(List<Chef> chefs);

    void onServiceChefListFail(String msg);
}
