/*
 * Runs once per process before any screen. It sets up xUtils, the UI helpers, the HTTP client with
 * the API base address and Glide with the image base address. After that, presenters can pass bare
 * paths such as user/feedback.
 */
package com.brinomex.mall;

import android.app.Application;

import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.http.OkHttp3Utils;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils、工具类和网络请求（接口与图片地址取自 Constants）
 */
public class MallApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        UIUtils.init(this);
        OkHttp3Utils.getInstance().init(this, Constants.REQUEST_URL);
        GlideHelper.init(Constants.REQUEST_IMG_URL);
    }
}
