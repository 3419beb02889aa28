/*
 * Fetches the signed-in user's IM login info from "user/imLoginInfo", parsed as IMInfo. On success
 * it stores the info in IMCache before telling the view; on failure it passes the message on.
 */
package com.brinomex.mall.im;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.cache.IMCache;

/**
 * 本人 IM 登录信息，取到后存入 IMCache
 */
public class SelfIMInfoPresenter extends OkBasePresenter<String, IMInfo> {

    private IMView imView;

    public SelfIMInfoPresenter(IMView imView) {
        super(imView);
        this.imView = imView;
    }

    @Override
    public OkBaseModel<String, IMInfo> bindModel() {
        return new OkSimpleModel<>("user/imLoginInfo", this);
    }

    @Override
    public Class<IMInfo> transformationClass() {
        return IMInfo.class;
    }

    @Override
    public void onOkSuccess(IMInfo responseVo) {
        // The cache is written first, so code reached from onIMInfo already finds the new info in
        // IMCache.
        IMCache.setSelfInfo(responseVo);
        imView.onIMInfo(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        imView.onIMInfoFail(msg);
    }

    public interface IMView extends OkBaseView {
        void onIMInfo(IMInfo im);

        void onIMInfoFail(String msg);
    }
}
