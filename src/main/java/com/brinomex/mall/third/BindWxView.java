/*
 * Callbacks for BindWxPresenter; success carries no data, failure carries the message.
 */
package com.brinomex.mall.third;

import com.android.xutils.mvp.okhttp.OkBaseView;

/**
 * 微信绑定手机号的回调
 */
public interface BindWxView extends OkBaseView {

    void onBindSuccess();

    void onBindFail(String msg);
}
