/*
 * Loads either message list. The endpoint is fixed per instance by the api passed in, so each list
 * load needs a new presenter. The list is forwarded with the api the base callback supplies, so
 * the view can match it to the tab that asked.
 */
package com.brinomex.mall.message;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 消息列表：api 为 Constants.API.MESSAGE_LIST（我的消息）或 MESSAGE_WATHC（系统通知，看过即记为已读）
 */
public class MessageListPresenter extends OkBasePresenter<String, UserMessage> {

    private String api;
    private IMessageView iMessageView;

    public MessageListPresenter(String api, IMessageView iMessageView) {
        super(iMessageView);
        this.api = api;
        this.iMessageView = iMessageView;
    }

    @Override
    public OkBaseModel<String, UserMessage> bindModel() {
        return new OkSimpleModel<>(api, this);
    }

    @Override
    public Class<UserMessage> transformationClass() {
        return UserMessage.class;
    }

    @Override
    public void onOkSuccess(UserMessage responseVo) {
    }

    @Override
    public void onOkList(String api, List<UserMessage> listData) {
        iMessageView.onMessageList(api, listData);
    }

    @Override
    public void onOkFailed(String msg) {
        // Failure goes to the generic OkBaseView error callback, not to an IMessageView method.
        iMessageView.onOkFail(msg);
    }
}
