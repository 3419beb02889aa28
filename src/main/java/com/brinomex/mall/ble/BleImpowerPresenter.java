/*
 * Fetches the permission list from useraddress/save with a String parameter and parses items as
 * BleImpowerBean. onOkList lets the base class handle a list reply first, then passes it to the
 * view. Failures go to getBleImpowerListFailure, and single-object replies are ignored.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

public class BleImpowerPresenter extends OkBasePresenter<String, BleImpowerBean> {
    private IBleImpowerView mIBleImpowerView;

    public BleImpowerPresenter(IBleImpowerView iBaseView) {
        super(iBaseView);
        this.mIBleImpowerView = iBaseView;

    }

    @Override
    public Class<BleImpowerBean> transformationClass() {
        return BleImpowerBean.class;
    }

    @Override
    public OkBaseModel<String, BleImpowerBean> bindModel() {
        return new OkSimpleModel<>("useraddress/save", this);
    }

    @Override
    public void onOkSuccess(BleImpowerBean responseVo) {

    }

    @Override
    public void onOkList(String api, List<BleImpowerBean> listData) {
        super.onOkList(api, listData);
        mIBleImpowerView.getBleImpowerListSuccess(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mIBleImpowerView.getBleImpowerListFailure(msg);
    }

    /**
     * Callbacks the screen implements; the activity hides its loading indicator in both.
     */
    public interface IBleImpowerView extends OkBaseView {
        void getBleImpowerListSuccess(List<BleImpowerBean> data);

        void getBleImpowerListFailure(String error);
    }
}
