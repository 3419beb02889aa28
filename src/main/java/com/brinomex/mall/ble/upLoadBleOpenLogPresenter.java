/*
 * Presenter that uploads an UpLoadBleOpenLogRequest to the bluetoothlog/saveSimpleLockLog path and
 * expects a String reply. The view passed to the constructor is stored and later receives either
 * the response or the failure message. The callback interface has no access modifier, so only
 * classes in this package can implement it.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

public class upLoadBleOpenLogPresenter extends OkBasePresenter<UpLoadBleOpenLogRequest,String>{

    public upLoadBleOpenLogPresenter(IUpLoadBleOpenLogView upLoadBleOpenLogView) {
        super(upLoadBleOpenLogView);
        this.mIupLoadBleOpenLogView = upLoadBleOpenLogView;
    }


    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public OkBaseModel<UpLoadBleOpenLogRequest, String> bindModel() {
        return new OkSimpleModel<>("bluetoothlog/saveSimpleLockLog",this);
    }

    @Override
    public void onOkSuccess(String responseVo) {
        mIupLoadBleOpenLogView.UpLoadBleOpenLogSuccess(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        mIupLoadBleOpenLogView.UpLoadBleOpenLogFailure(msg);
    }

    /**
     * This field is assigned in the constructor even though it is declared further down; Java
     * allows that ordering.
     */
    private IUpLoadBleOpenLogView mIupLoadBleOpenLogView;


     interface IUpLoadBleOpenLogView extends OkBaseView{
         void UpLoadBleOpenLogSuccess(String responseVo);
         void UpLoadBleOpenLogFailure(String msg);
    }
}
