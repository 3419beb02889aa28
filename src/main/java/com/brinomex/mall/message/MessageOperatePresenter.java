/*
 * Runs one read or delete action on a single message, with the endpoint fixed per instance. It
 * reports through IOkBaseView.onResult using the api itself as the tag, so the caller can tell
 * which action finished by comparing the tag with the api constants.
 */
package com.brinomex.mall.message;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 对一条消息/通知的操作，GET 参数为其 id：api 为 Constants.API.READ_MESSAGE（消息已读）、
 * MESSAGE_CHECK_INFORM（通知已读）或 MESSAGE_DELETE_INFORM（删除通知）；结果以 api 为 tag 交给 onResult
 */
public class MessageOperatePresenter extends OkBasePresenter<String, String> {

    private String api;
    private IOkBaseView iOkBaseView;

    public MessageOperatePresenter(String api, IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.api = api;
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>(api, this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // On success the reply body becomes the message argument.
        iOkBaseView.onResult(api, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(api, msg, false);
    }
}
