/*
 * Loads the child areas of one parent id for an IAreaListView, one level per call, so an address
 * picker can step down level by level. An empty list tells the caller the chain has ended. The
 * list goes from onOkList to onAreaList, and failures go to onAreaListFail.
 */
package com.brinomex.mall.address;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.Constants;
import com.brinomex.mall.bean.Area;

import java.util.List;

/**
 * 下级区域列表：GET "area/listAreaByParentId" with the parent area id as the param; no param gives
 * the provinces. An area with no sub-areas answers an empty list.
 */
public class AreaListPresenter extends OkBasePresenter<String, Area> {

    private IAreaListView mIAreaListView;

    public AreaListPresenter(IAreaListView iAreaListView) {
        super(iAreaListView);
        mIAreaListView = iAreaListView;
    }

    @Override
    public OkBaseModel<String, Area> bindModel() {
        // The path comes from Constants.API.AREA, not a literal, so it changes with that constant.
        return new OkSimpleModel<>(Constants.API.AREA, this);
    }

    @Override
    public Class<Area> transformationClass() {
        return Area.class;
    }

    /**
     * Left empty, so only list results reach the view.
     */
    @Override
    public void onOkSuccess(Area responseVo) {
    }

    @Override
    public void onOkList(String api, List<Area> listData) {
        mIAreaListView.onAreaList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mIAreaListView.onAreaListFail(msg);
    }

    /**
     * 区域列表的回调
     */
    public interface IAreaListView extends OkBaseView {
        void onAreaList(List<Area> areas);

        void onAreaListFail(String msg);
    }
}
