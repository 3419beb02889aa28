/*
 * Submits a FamilyService as a new requirement and reports to a plain IOkBaseView through
 * onResult. On success it passes the reply text with true, and on failure the message with false.
 * The tag is always null, unlike FeedBackPresenter, which tags with its class name, so a view
 * driving several presenters cannot tell this result apart by tag.
 */
package com.brinomex.family.cuisine.service.release;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.service.FamilyService;

/**
 * 用户发布需求（chefserviceRequird/addRequird），附近的厨师会收到推送，结果文字交给 onResult
 */
public class ReleaseRequiredPresenter extends OkBasePresenter<FamilyService, String> {

    private IOkBaseView mView;

    public ReleaseRequiredPresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<FamilyService, String> bindModel() {
        return new OkSimpleModel<>("chefserviceRequird/addRequird", this);
    }

    /**
     * The reply is taken as plain text, which is handed to the view as the message.
     */
    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        mView.onResult(null, responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onResult(null, msg, false);
    }
}
