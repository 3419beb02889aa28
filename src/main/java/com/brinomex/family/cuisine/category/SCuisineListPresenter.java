/*
 * Loads the list of cuisines from the server and hands it to an ICuisineListView. bindModel binds
 * the endpoint path to this presenter, transformationClass names Cuisine as the item type, and
 * results come back through onOkList or onOkFailed.
 */
package com.brinomex.family.cuisine.category;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.cuisine.Cuisine;

import java.util.List;

/**
 * 菜系列表（localcuisine/listLocalCuisine），供发布菜品时选择
 */
public class SCuisineListPresenter extends OkBasePresenter<Cuisine, Cuisine> {

    /**
     * Kept with the narrower view type so the list callbacks can be reached; the same object is
     * also given to the base class.
     */
    private ICuisineListView mView;

    public SCuisineListPresenter(ICuisineListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<Cuisine, Cuisine> bindModel() {
        return new OkSimpleModel<>("localcuisine/listLocalCuisine", this);
    }

    @Override
    public Class<Cuisine> transformationClass() {
        return Cuisine.class;
    }

    @Override
    public void onOkSuccess(Cuisine responseVo) {
    }

    @Override
    public void onOkList(String api, List<Cuisine> listData) {
        mView.onCuisineList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onCuisineListFail(msg);
    }

    public interface ICuisineListView extends OkBaseView {
        void onCuisineList(List<Cuisine> cuisines);

        void onCuisineListFail(String msg);
    }
}
