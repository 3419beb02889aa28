/*
 * Loads the home-page floors. The request parameter is a String, each item is parsed as
 * AppFloorManagement, and onOkList forwards the whole list to IFloorView.onFloor. Failures go to
 * onFloorErr as a message.
 */
package com.brinomex.mall.floor;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.AppFloorManagement;

import java.util.List;

/**
 * 首页楼层 "appfloormanagement/listFloor"：楼层按顺序带各自的商品
 */
public class FloorV2Presenter extends OkBasePresenter<String, AppFloorManagement> {

    /**
     * Typed as IFloorView so that onFloor and onFloorErr can be called directly.
     */
    private IFloorView iFloorView;

    public FloorV2Presenter(IFloorView iFloorView) {
        super(iFloorView);
        this.iFloorView = iFloorView;
    }

    @Override
    public OkBaseModel<String, AppFloorManagement> bindModel() {
        return new OkSimpleModel<>("appfloormanagement/listFloor", this);
    }

    @Override
    public Class<AppFloorManagement> transformationClass() {
        return AppFloorManagement.class;
    }

    /**
     * The floors come only as a list.
     */
    @Override
    public void onOkSuccess(AppFloorManagement responseVo) {
    }

    @Override
    public void onOkList(String api, List<AppFloorManagement> listData) {
        iFloorView.onFloor(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iFloorView.onFloorErr(msg);
    }
}
