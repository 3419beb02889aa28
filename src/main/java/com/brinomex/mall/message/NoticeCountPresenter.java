/*
 * Fetches the number of unread system notices from Constants.API.MESSAGE_FIND_NOTICE, parses it as
 * an Integer, and passes it to IMessageView.onNoticeCount.
 */
package com.brinomex.mall.message;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.Constants;

/**
 * 未读的系统通知条数
 */
public class NoticeCountPresenter extends OkBasePresenter<String, Integer> {

    private IMessageView iMessageView;

    public NoticeCountPresenter(IMessageView iMessageView) {
        super(iMessageView);
        this.iMessageView = iMessageView;
    }

    @Override
    public OkBaseModel<String, Integer> bindModel() {
        return new OkSimpleModel<>(Constants.API.MESSAGE_FIND_NOTICE, this);
    }

    @Override
    public Class<Integer> transformationClass() {
        return Integer.class;
    }

    @Override
    public void onOkSuccess(Integer responseVo) {
        // A missing count becomes 0, which also avoids unboxing null into the int parameter.
        iMessageView.onNoticeCount(responseVo == null ? 0 : responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        // Errors go to the view's generic onOkFail.
        iMessageView.onOkFail(msg);
    }
}
