/*
 * Loads the list of cooking methods and hands it to an ICuisineMethodListView; ServiceCuisine
 * keeps the chosen one in cuisineMethod. Results arrive only through onOkList, and failures
 * through onCuisineMethodListFail.
 */
package com.brinomex.family.cuisine.method;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.cuisine.CuisineMethod;

import java.util.List;

/**
 * 菜品做法列表（localcuisine/listLocalCuisineMethod），做法的价格用于计算服务费
 */
public class SCuisineMethodListPresenter extends OkBasePresenter<CuisineMethod, CuisineMethod> {

    /**
     * Narrower view reference kept beside the base class copy so the method-list callbacks can be
     * called.
     */
    private ICuisineMethodListView mView;

    public SCuisineMethodListPresenter(ICuisineMethodListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<CuisineMethod, CuisineMethod> bindModel() {
        return new OkSimpleModel<>("localcuisine/listLocalCuisineMethod", this);
    }

    @Override
    public Class<CuisineMethod> transformationClass() {
        return CuisineMethod.class;
    }

    /**
     * Left empty because only list results are forwarded to the view.
     */
    @Override
    public void onOkSuccess(CuisineMethod responseVo) {
    }

    @Override
    public void onOkList(String api, List<CuisineMethod> listData) {
        // The api argument is not passed on; the view receives only the list.
        mView.onCuisineMethodList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onCuisineMethodListFail(msg);
    }

    public interface ICuisineMethodListView extends OkBaseView {
        void onCuisineMethodList(List<CuisineMethod> cuisineMethods);

        void onCuisineMethodListFail(String msg);
    }
}
