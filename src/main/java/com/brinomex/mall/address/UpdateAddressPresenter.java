/*
 * Wraps a single update call. bindModel ties this presenter to the endpoint through OkSimpleModel,
 * and the reply is read as a plain String. Both callbacks forward to the same view method, so the
 * view tells success from failure by the boolean flag.
 */
package com.brinomex.mall.address;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.UserAddress;

/**
 * 修改收货地址，也用来设为默认地址：Posts a UserAddress to "useraddress/update". Success and failure
 * both reach the view through onResult with this presenter's simple name as the tag.
 */
public class UpdateAddressPresenter extends OkBasePresenter<UserAddress, String> {

    private IOkBaseView mIOkBaseView;

    public UpdateAddressPresenter(IOkBaseView iBaseView) {
        super(iBaseView);
        mIOkBaseView = iBaseView;
    }

    @Override
    public OkBaseModel<UserAddress, String> bindModel() {
        return new OkSimpleModel<>("useraddress/update", this);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    @Override
    public void onOkSuccess(String responseVo) {
        // The tag lets a view that holds several presenters tell which request answered; the reply
        // string is passed through unparsed.
        mIOkBaseView.onResult(getClass().getSimpleName(), responseVo, true);
    }

    @Override
    public void onOkFailed(String msg) {
        mIOkBaseView.onResult(getClass().getSimpleName(), msg, false);
    }
}
