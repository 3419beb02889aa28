/*
 * Requests one disease from "diseasemanagement/info" with a String GET argument, the disease id.
 * The reply is parsed as a Disease, as set by transformationClass, and either the object or the
 * failure message goes to the view.
 */
package com.brinomex.mall.health;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 疾病详情，GET 参数为疾病ID
 */
public class DiseaseDetailPresenter extends OkBasePresenter<String, Disease> {
    private IDiseaseDetailView iDiseaseDetailView;

    public DiseaseDetailPresenter(IDiseaseDetailView iDiseaseDetailView) {
        super(iDiseaseDetailView);
        this.iDiseaseDetailView = iDiseaseDetailView;
    }

    @Override
    public OkBaseModel<String, Disease> bindModel() {
        // Each call builds a fresh model bound to this endpoint and to this presenter.
        return new OkSimpleModel<>("diseasemanagement/info", this);
    }

    @Override
    public Class<Disease> transformationClass() {
        return Disease.class;
    }

    @Override
    public void onOkSuccess(Disease responseVo) {
        // The parsed object is passed through as is; a null body is not checked here.
        iDiseaseDetailView.onDiseaseDetail(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iDiseaseDetailView.onDiseaseDetailFail(msg);
    }

    public interface IDiseaseDetailView extends OkBaseView {
        void onDiseaseDetail(Disease disease);

        void onDiseaseDetailFail(String msg);
    }
}
