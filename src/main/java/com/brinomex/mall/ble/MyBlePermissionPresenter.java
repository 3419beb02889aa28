/*
 * Presenter that fetches the list of users granted BLE permission and passes the outcome to its
 * view. The base presenter is configured through bindModel, which names the houseAccredit path,
 * and transformationClass, which names UserAddress. Results come back through onOkList and
 * onOkFailed, and each is forwarded to the matching method of IMyBlePermissionView.
 */
package com.brinomex.mall.ble;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.bean.UserAddress;

import java.util.List;

public class MyBlePermissionPresenter extends OkBasePresenter<String,UserAddress>{
    /**
     * Callbacks the screen implements. One receives the fetched list and the other receives the
     * failure message.
     */
    public interface IMyBlePermissionView extends OkBaseView{
        void getMyBlePermissionListSuccess(List<UserAddress> listData);
        void getMyBlePermissionListFailure(String msg);
    }

    /**
     * Kept as the narrower interface type, so the list callbacks can be called without a cast.
     */
    private IMyBlePermissionView mIMyBlePermissionView;
    public MyBlePermissionPresenter(IMyBlePermissionView iBaseView) {
        super(iBaseView);
        this.mIMyBlePermissionView = iBaseView;
    }

    @Override
    public Class<UserAddress> transformationClass() {
        return UserAddress.class;
    }

    @Override
    public OkBaseModel<String, UserAddress> bindModel() {
        return new OkSimpleModel<>("houseAccredit/houseAccreditUserList",this);
    }

    @Override
    public void onOkSuccess(UserAddress responseVo) {

    }

    @Override
    public void onOkList(String api, List<UserAddress> listData) {
        // The base handling runs first, and only then is the same list handed to the view.
        super.onOkList(api, listData);
        mIMyBlePermissionView.getMyBlePermissionListSuccess(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mIMyBlePermissionView.getMyBlePermissionListFailure(msg);
    }
}
