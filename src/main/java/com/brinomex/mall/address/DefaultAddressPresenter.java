package com.brinomex.mall.address;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.UserAddress;

/**
 * 默认收货地址：GET "useraddress/defaultAddress". The user's default address, or null when there is
 * none (the data is then null).
 */
public class DefaultAddressPresenter extends OkBasePresenter<String, UserAddress> {

    private IDefaultAddressView mIDefaultAddressView;

    public DefaultAddressPresenter(IDefaultAddressView iBaseView) {
        super(iBaseView);
        mIDefaultAddressView = iBaseView;
    }

    @Override
    public OkBaseModel<String, UserAddress> bindModel() {
        return new OkSimpleModel<>("useraddress/defaultAddress", this);
    }

    @Override
    public Class<UserAddress> transformationClass() {
        return UserAddress.class;
    }

    @Override
    public void onOkSuccess(UserAddress responseVo) {
        mIDefaultAddressView.onDefaultAddress(responseVo);
    }

    /**
     * The message is shown, and the page goes on as without an address.
     */
    @Override
    public void onOkFailed(String msg) {
        mIDefaultAddressView.onOkFail(msg);
        mIDefaultAddressView.onDefaultAddress(null);
    }

    public interface IDefaultAddressView extends OkBaseView {
        /**
         * @param address 默认地址，没有时为null
         */
        void onDefaultAddress(UserAddress address);
    }
}
