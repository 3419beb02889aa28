/*
 * Asks "orderform/getBluetoothInfo" for an order's lock. It passes the decoded Bluetooth object or
 * the failure message to the IBleInfo view.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

/**
 * 根据订单编号获取蓝牙（智能锁）信息
 */
public class SearchBleInfoPresenter extends OkBasePresenter<String, Bluetooth> {
    private IBleInfo iBleInfo;

    public SearchBleInfoPresenter(IBleInfo iBleInfo) {
        super(iBleInfo);
        this.iBleInfo = iBleInfo;
    }

    @Override
    public OkBaseModel<String, Bluetooth> bindModel() {
        return new OkSimpleModel<>("orderform/getBluetoothInfo", this);
    }

    @Override
    public Class<Bluetooth> transformationClass() {
        return Bluetooth.class;
    }

    @Override
    public void onOkSuccess(Bluetooth responseVo) {
        iBleInfo.bleInfo(responseVo);
    }

    @Override
    public void onOkFailed(String msg) {
        iBleInfo.bleInfoFail(msg);
    }

    /**
     * The view side of this request. It extends OkBaseView, so the same object can also be handed
     * to the base presenter.
     */
    public interface IBleInfo extends OkBaseView {
        void bleInfo(Bluetooth ble);

        void bleInfoFail(String msg);
    }
}
