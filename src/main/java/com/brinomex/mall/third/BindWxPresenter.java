/*
 * Sends a WxBindVo to the bind endpoint and ignores the reply body: success calls onBindSuccess
 * with no data, failure passes the message to onBindFail. The request value type is WxBindVo
 * rather than String, so the bind data travels as an object. The view is kept in its own field so
 * these typed callbacks need no cast.
 */
package com.brinomex.mall.third;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.WxBindVo;

/**
 * 微信 unionid 绑定到手机号（需短信验证码），成功即登录，token 由网络层保存
 */
public class BindWxPresenter extends OkBasePresenter<WxBindVo, String> {

    private BindWxView bindWxView;

    public BindWxPresenter(BindWxView bindWxView) {
        super(bindWxView);
        this.bindWxView = bindWxView;
    }

    @Override
    public OkBaseModel<WxBindVo, String> bindModel() {
        return new OkSimpleModel<>("user/wx_bind", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        bindWxView.onBindSuccess();
    }

    @Override
    public void onOkFailed(String msg) {
        bindWxView.onBindFail(msg);
    }
}
