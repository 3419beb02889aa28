/*
 * Fetches a page of diseases from "diseasemanagement/list" using a DiseasePageRequest. It reports
 * the parsed Disease list, or the failure message, to the view. It shares the Disease type with
 * the detail presenter, but here only the list callback carries data.
 */
package com.brinomex.mall.health;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.page.request.DiseasePageRequest;

import java.util.List;

/**
 * 疾病列表（分页，nameCn 不为空时按病症名搜索）
 */
public class DiseaseListPresenter extends OkBasePresenter<DiseasePageRequest, Disease> {
    private IDiseaseView iDiseaseView;

    public DiseaseListPresenter(IDiseaseView iDiseaseView) {
        super(iDiseaseView);
        this.iDiseaseView = iDiseaseView;
    }

    @Override
    public OkBaseModel<DiseasePageRequest, Disease> bindModel() {
        return new OkSimpleModel<>("diseasemanagement/list", this);
    }

    @Override
    public Class<Disease> transformationClass() {
        return Disease.class;
    }

    /**
     * Left empty, because the list reply is delivered through onOkList.
     */
    @Override
    public void onOkSuccess(Disease responseVo) {
    }

    @Override
    public void onOkList(String api, List<Disease> listData) {
        // Calls the base handling before handing the same list to the view.
        super.onOkList(api, listData);
        iDiseaseView.onDiseaseList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        iDiseaseView.onDiseaseListFail(msg);
    }

    public interface IDiseaseView extends OkBaseView {
        void onDiseaseList(List<Disease> diseases);

        void onDiseaseListFail(String msg);
    }
}
