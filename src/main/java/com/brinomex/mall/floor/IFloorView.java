/*
 * The callbacks FloorV2Presenter uses: the floor list on success or a message on failure.
 */
package com.brinomex.mall.floor;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.AppFloorManagement;

import java.util.List;

/**
 * 首页楼层回调
 */
public interface IFloorView extends OkBaseView {

    void onFloor(List<AppFloorManagement> floorData);

    void onFloorErr(String msg);
}
