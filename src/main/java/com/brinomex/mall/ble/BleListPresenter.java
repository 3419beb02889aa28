/*
 * Requests bluetooth/list and turns its JSON list reply into UserAddress objects for an
 * IAddressListView. The reply is taken as a raw String, and onOkList parses it with Gson and hands
 * the list to showAddressListResult. Failures go to showAddressListFailure, and replies arriving
 * through onOkSuccess are dropped.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinomex.mall.bean.UserAddress;

import java.lang.reflect.Type;
import java.util.List;

public class BleListPresenter extends OkBasePresenter<String, String> {
    private IAddressListView iAddressListView;

    @Override
    public OkBaseModel<String, String> bindModel() {
        return new OkSimpleModel<>("bluetooth/list", this);
    }

    public BleListPresenter(IAddressListView iAddressListView) {
        super(iAddressListView);
        this.iAddressListView = iAddressListView;
    }

    @Override
    public void onOkSuccess(String responseVo) {

    }

    @Override
    public void onOkList(String listData) {
        // The anonymous TypeToken subclass keeps the generic List<UserAddress> type that Gson
        // needs; a plain List type would give untyped maps instead.
        Type type = new TypeToken<List<UserAddress>>() {}.getType();
        List<UserAddress> addressList = new Gson().fromJson(listData,type);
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

    public interface IAddressListView extends OkBaseView {
        void showAddressListFailure(String msg);

        void showAddressListResult(List<UserAddress> addressList);
    }
}
