/*
 * Presenter that sends an ElectricBle value to the bluetooth/updateElectricQuantity path and
 * expects a String reply. Success and failure are both reported through the shared
 * IOkBaseView.onResult callback. The presenter's simple class name is passed as the tag, and a
 * boolean marks whether the call succeeded.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

public class UpdateElectricBlePresenter extends OkBasePresenter<ElectricBle ,String>{

    private IOkBaseView mIOkBaseView;

    public UpdateElectricBlePresenter(IOkBaseView iBaseView) {
        super(iBaseView);
        mIOkBaseView=iBaseView;
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public OkBaseModel<ElectricBle, String> bindModel() {
        return new OkSimpleModel<>("bluetooth/updateElectricQuantity",this);
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The tag lets a view that serves several presenters tell this reply apart from others;
        // true marks success.
        mIOkBaseView.onResult(getClass().getSimpleName(),responseVo,true);
    }

    @Override
    public void onOkFailed(String msg) {
        // On failure the error message goes through the same callback, with the flag set to false.
        mIOkBaseView.onResult(getClass().getSimpleName(),msg,false);
    }
}
