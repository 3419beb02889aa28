/*
 * Posts feedback text to the feedback path and reports to an IOkBaseView through onResult. It
 * passes the tag FeedBackPresenter (its simple class name) with the reply text and true, or with
 * the failure message and false.
 */
package com.brinomex.mall.activity;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 提交意见反馈：POST 反馈内容（JSON 字符串），结果交给 onResult。
 * Constants 里没有反馈的接口，路径写在这里
 */
public class FeedBackPresenter extends OkBasePresenter<String, String> {

    private IOkBaseView iOkBaseView;

    public FeedBackPresenter(IOkBaseView iOkBaseView) {
        super(iOkBaseView);
        this.iOkBaseView = iOkBaseView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("user/feedback", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The server's reply text becomes the message the activity shows before closing.
        iOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        iOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
