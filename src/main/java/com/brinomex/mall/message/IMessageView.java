package com.brinomex.mall.message;

import com.android.xutils.mvp.okhttp.OkBaseView;

import java.util.List;

/**
 * 消息中心的回调
 */
public interface IMessageView extends OkBaseView {

    /**
     * @param api 请求的列表：Constants.API.MESSAGE_LIST（我的消息）或 MESSAGE_WATHC（系统通知）
     */
    void onMessageList(String api, List<UserMessage> messages);

    /**
     * 未读的系统通知条数
     */
    void onNoticeCount(int count);
}
