/*
 * Posts a DeleteBlePermissionRequest to "houseAccredit/houseAccreditDelete" and reads the reply as
 * a plain String. Both outcomes go to the view's onResult with a null tag: true with the response,
 * or false with the error message.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

public class DeleteBlePermissionPresenter extends OkBasePresenter<DeleteBlePermissionRequest, String> {

    public IOkBaseView mIOkBaseView;

    public DeleteBlePermissionPresenter(IOkBaseView iBaseView) {
        super(iBaseView);
        mIOkBaseView = iBaseView;
    }


    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public OkBaseModel<DeleteBlePermissionRequest, String> bindModel() {
        return new OkSimpleModel<>("houseAccredit/houseAccreditDelete", this);
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // With a null tag, receivers cannot tell this result apart by tag; MyBlePermissionActivity
        // does not check the tag.
        mIOkBaseView.onResult(null, responseVo,true);
    }

    @Override
    public void onOkFailed(String msg) {
        mIOkBaseView.onResult(null, msg,false);
    }

}
