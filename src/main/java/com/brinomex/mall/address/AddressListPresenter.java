/*
 * Fetches the address list from the "useraddress/list" endpoint and hands it to an
 * IAddressListView. The model delivers raw JSON to onOkList, where Gson turns it into a List of
 * UserAddress before calling showAddressListResult. Failures go to showAddressListFailure.
 */
package com.brinomex.mall.address;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinomex.mall.bean.UserAddress;

import java.lang.reflect.Type;
import java.util.List;

public class AddressListPresenter extends OkBasePresenter<String, String> {

    private IAddressListView iAddressListView;

    public AddressListPresenter(IAddressListView addressListView) {
        super(addressListView);
        this.iAddressListView = addressListView;
    }

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("useraddress/list", this);
    }

    /**
     * Left empty, because the list arrives through onOkList instead.
     */
    @Override
    public void onOkSuccess(String responseVo) {

    }

    @Override
    public void onOkList(String listData) {
        // The TypeToken keeps the generic element type, so Gson builds UserAddress objects rather
        // than plain maps.
        Type type = new TypeToken<List<UserAddress>>() {
        }.getType();
        List<UserAddress> addressList = new Gson().fromJson(listData, type);
        iAddressListView.showAddressListResult(addressList);
    }

    @Override
    public void onOkFailed(String msg) {
        iAddressListView.showAddressListFailure(msg);
    }

    @Override
    public Class<String> transformationClass() {
        return String.class;
    }

    /**
     * 收货地址列表的回调
     */
    public interface IAddressListView extends OkBaseView {
        void showAddressListResult(List<UserAddress> datas);

        void showAddressListFailure(String error);
    }
}
