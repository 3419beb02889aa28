package com.brinomex.mall.third;

import com.android.xutils.mvp.okhttp.OkBaseView;

/**
 * 微信账号是否已绑定的回调
 */
public interface WxCheckView extends OkBaseView {

    /**
     * 已绑定：服务器已按该账号登录
     */
    void onWxExistence();

    /**
     * 未绑定：需先绑定手机号
     */
    void onWxNoExistence();
}
