package com.brinomex.mall.sms;

import com.android.xutils.mvp.okhttp.OkBaseView;

/**
 * 发送短信验证码的回调
 */
public interface ISmsCodeView extends OkBaseView {

    /**
     * @param result 是否已发送
     * @param msg    失败时的提示
     */
    void onSmsCode(boolean result, String msg);
}
