/*
 * Fetches the featured category list from the "category/list" endpoint, with each element parsed
 * as HomeChosClass. List results go to getChosCategorySuccess after the base class handles them.
 * Failures go to getChosCategoryFailure with the error text, and single-object results are
 * ignored.
 */
package com.brinomex.mall.main;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 首页精选分类数据
 */
public class ChiocenessCategoryPresenter extends OkBasePresenter<String, HomeChosClass> {
    /**
     * Same object as the view given to the base constructor, kept with its narrower type for the
     * two callbacks.
     */
    public IChosCategoryList mIChosCategoryList;

    public ChiocenessCategoryPresenter(IChosCategoryList iBaseView) {
        super(iBaseView);
        mIChosCategoryList = iBaseView;
    }

    @Override
    public Class<HomeChosClass> transformationClass() {
        return HomeChosClass.class;
    }

    @Override
    public OkBaseModel<String, HomeChosClass> bindModel() {
        return new OkSimpleModel<>("category/list", this);
    }

    @Override
    public void onOkSuccess(HomeChosClass responseVo) {
    }

    @Override
    public void onOkList(String api, List<HomeChosClass> listData) {
        super.onOkList(api, listData);
        mIChosCategoryList.getChosCategorySuccess(listData);
    }

    @Override
    public void onOkFailed(String error) {
        mIChosCategoryList.getChosCategoryFailure(error);
    }


    public interface IChosCategoryList extends OkBaseView {
        void getChosCategorySuccess(List<HomeChosClass> listData);

        void getChosCategoryFailure(String error);
    }
}
