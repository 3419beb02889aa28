/*
 * Submits a chef's FamilyService to the service-release path and reports through onResult. It
 * passes the reply text with true on success, or the failure message with false. Like
 * ReleaseRequiredPresenter, it always passes a null tag, so views must not rely on the tag to
 * identify it.
 */
package com.brinomex.family.cuisine.service.release;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.family.cuisine.service.FamilyService;

/**
 * 厨师发布服务（chefservice/addService），结果文字交给 onResult
 */
public class ReleaseServicePresenter extends OkBasePresenter<FamilyService, String> {

    private IOkBaseView mView;

    public ReleaseServicePresenter(IOkBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<FamilyService, String> bindModel() {
        return new OkSimpleModel<>("chefservice/addService", this);
    }

    /**
     * Plain text reply, shown to the user as is.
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
