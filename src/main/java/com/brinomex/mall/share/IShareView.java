/*
 * Callbacks that AppSharePresenter calls: onShareInfo with the read config, onShareErr with the
 * failure message.
 */
package com.brinomex.mall.share;

import com.android.xutils.mvp.okhttp.OkBaseView;
import com.brinomex.mall.bean.AppShareConfig;

/**
 * 分享 App 的配置回调
 */
public interface IShareView extends OkBaseView {

    void onShareInfo(AppShareConfig data);

    void onShareErr(String msg);
}
