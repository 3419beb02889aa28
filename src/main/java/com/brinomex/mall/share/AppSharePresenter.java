/*
 * Requests the share settings from Constants.API.APP_SHARE and reads the answer as one
 * AppShareConfig. A success hands that object to onShareInfo and a failure hands the message to
 * onShareErr, so a screen must implement both. The view is kept in its own field so these typed
 * callbacks need no cast.
 */
package com.brinomex.mall.share;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.Constants;
import com.brinomex.mall.bean.AppShareConfig;

/**
 * 分享 App 的内容（标题、内容、图标、链接），交给 IShareView
 */
public class AppSharePresenter extends OkBasePresenter<String, AppShareConfig> {

    private IShareView iShareView;

    public AppSharePresenter(IShareView iShareView) {
        super(iShareView);
        this.iShareView = iShareView;
    }

    @Override
    public OkBaseModel<String, AppShareConfig> bindModel() {
        return new OkSimpleModel<>(Constants.API.APP_SHARE, this);
    }

    @Override
    public Class<AppShareConfig> transformationClass() {
        return AppShareConfig.class;
    }

    @Override
    public void onOkSuccess(AppShareConfig responseVo) {
        iShareView.onShareInfo(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iShareView.onShareErr(msg);
    }
}
