/*
 * Callbacks used by GetChefInfoPresenter: onChefInfo receives the parsed Chef and onChefInfoFail
 * receives the error text.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.family.cuisine.chef.bean.Chef;

/**
 * 厨师信息的回调
 */
public interface IChefInfoView extends OkBaseView {
    void onChefInfo(Chef chef);

    void onChefInfoFail(String msg);
}
