/*
 * Posts an AddBlePermissionRequest to houseAccredit/houseAccreditAdd and reads the reply as a
 * plain string. Success and failure both go to the view's onResult with a null tag, the response
 * or error text as the message, and true or false as the outcome.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

public class AddBlePermissionPresenter extends OkBasePresenter<AddBlePermissionRequest, String> {
    public IOkBaseView mIOkBaseView;

    public AddBlePermissionPresenter(IOkBaseView iBaseView) {
        super(iBaseView);
        this.mIOkBaseView = iBaseView;
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public OkBaseModel<AddBlePermissionRequest, String> bindModel() {
        return new OkSimpleModel<>("houseAccredit/houseAccreditAdd", this);
    }

    @Override
    public void onOkSuccess(String responseVo) {
        mIOkBaseView.onResult(null,responseVo,true);
    }

    @Override
    public void onOkFailed(String msg) {
        mIOkBaseView.onResult(null,msg,false);
    }

}
