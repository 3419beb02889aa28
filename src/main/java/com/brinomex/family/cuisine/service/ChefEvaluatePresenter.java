/*
 * Fetches a chef's received evaluations and hands them to an IChefEvaluateView. bindModel ties
 * this presenter to the comment-list path. The decoded ChefEvaluateBean goes to
 * getChefEvaluateSuccess, and a failure message goes to getChefEvaluateFailure.
 */
package com.brinomex.family.cuisine.service;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 厨师收到的评价（servicecomment/chefcommentedlist/{厨师的用户id}）：平均评分和全部评论
 */
public class ChefEvaluatePresenter extends OkBasePresenter<String, ChefEvaluateBean> {

    /**
     * Typed as IChefEvaluateView, not the base view given to super, so the callbacks can reach its
     * two chef-specific methods.
     */
    private IChefEvaluateView mView;

    public ChefEvaluatePresenter(IChefEvaluateView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<String, ChefEvaluateBean> bindModel() {
        return new OkSimpleModel<>("servicecomment/chefcommentedlist", this);
    }

    @Override
    public Class<ChefEvaluateBean> transformationClass() {
        // The response data is decoded into this class before onOkSuccess receives it.
        return ChefEvaluateBean.class;
    }

    @Override
    public void onOkSuccess(ChefEvaluateBean responseVo) {
        mView.getChefEvaluateSuccess(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.getChefEvaluateFailure(msg);
    }

    public interface IChefEvaluateView extends OkBaseView {
        void getChefEvaluateSuccess(ChefEvaluateBean chefEvaluateBean);

        void getChefEvaluateFailure(String error);
    }
}
