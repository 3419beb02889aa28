/*
 * Asks whether the current user is a chef and passes the single ChefInfoBean result to an
 * ICheckIsChefView. Unlike the list presenters, the result comes through onOkSuccess rather than
 * onOkList, and a failure message goes to getChefInfoFailure.
 */
package com.brinomex.family.cuisine.chef.presenter;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.chef.bean.ChefInfoBean;

/**
 * 当前用户是否是厨师（chef/myinfo），是厨师时带上厨师记录
 */
public class CheckIsChefPresenter extends OkBasePresenter<String, ChefInfoBean> {

    /**
     * Narrower copy of the view passed to super, needed to call the chef-info callbacks.
     */
    private ICheckIsChefView mView;

    public CheckIsChefPresenter(ICheckIsChefView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<String, ChefInfoBean> bindModel() {
        return new OkSimpleModel<>("chef/myinfo", this);
    }

    @Override
    public Class<ChefInfoBean> transformationClass() {
        return ChefInfoBean.class;
    }

    @Override
    public void onOkSuccess(ChefInfoBean responseVo) {
        // The bean is passed on unchecked, so the view must handle isChef being false and chef
        // being null.
        mView.getChefInfoSuccess(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.getChefInfoFailure(msg);
    }

    public interface ICheckIsChefView extends OkBaseView {
        void getChefInfoSuccess(ChefInfoBean chefInfoBean);

        void getChefInfoFailure(String error);
    }
}
