/*
 * Reads the check reply as plain text and splits success into two callbacks by its value. Failures
 * skip WxCheckView's own methods and go to the base onOkFail, so a screen using this presenter
 * handles errors through OkBaseView.
 */
package com.brinomex.mall.third;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 检查微信 unionid（GET 参数）是否已绑定账号：应答 "true" 表示已绑定并已登录，"false" 表示未绑定
 */
public class WxCheckPresenter extends OkBasePresenter<String, String> {

    private WxCheckView wxCheckView;

    public WxCheckPresenter(WxCheckView wxCheckView) {
        super(wxCheckView);
        this.wxCheckView = wxCheckView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("user/wx_check", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // parseBoolean accepts "true" in any letter case; any other text, null included, counts as
        // not bound.
        if (Boolean.parseBoolean(responseVo)) {
            wxCheckView.onWxExistence();
        } else {
            wxCheckView.onWxNoExistence();
        }
    }

    @Override
    public void onOkFailed(String msg) {
        wxCheckView.onOkFail(msg);
    }
}
