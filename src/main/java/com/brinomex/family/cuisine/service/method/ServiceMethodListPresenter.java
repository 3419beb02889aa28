/*
 * Loads the available service methods for an IServiceMethodListView. Each ServiceMethod's id is
 * what a FamilyService later stores as its serviceType. The list goes from onOkList to
 * onServiceMethodList, and a failure message goes to onServiceMethodListFail. The request
 * parameter is a String, and the code sets no other input.
 */
package com.brinomex.family.cuisine.service.method;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 服务方式列表（chefservice/serviceTypeList）
 */
public class ServiceMethodListPresenter extends OkBasePresenter<String, ServiceMethod> {

    private IServiceMethodListView mView;

    public ServiceMethodListPresenter(IServiceMethodListView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<String, ServiceMethod> bindModel() {
        return new OkSimpleModel<>("chefservice/serviceTypeList", this);
    }

    @Override
    public Class<ServiceMethod> transformationClass() {
        return ServiceMethod.class;
    }

    /**
     * Left empty, so only the list callback reaches the view.
     */
    @Override
    public void onOkSuccess(ServiceMethod responseVo) {
    }

    @Override
    public void onOkList(String api, List<ServiceMethod> listData) {
        mView.onServiceMethodList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onServiceMethodListFail(msg);
    }

    /**
     * Nested here because this presenter is its only reporter in the shown code; a failure arrives
     * as the message text alone.
     */
    public interface IServiceMethodListView extends OkBaseView {
        void onServiceMethodList(List<ServiceMethod> serviceMethods);

        void onServiceMethodListFail(String msg);
    }
}
