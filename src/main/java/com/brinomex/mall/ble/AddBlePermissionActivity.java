/*
 * Screen that gives another phone number access to a house. It reads the address passed in the
 * launching intent and validates the typed number on save. It then posts an add request through
 * AddBlePermissionPresenter, which reports back through onResult.
 */
package com.brinomex.mall.ble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.UserAddress;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.view.ClearEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AddBlePermissionActivity extends BaseActivity implements IOkBaseView {
    @ViewInject(R.id.et_phone)
    private ClearEditText mEtPhone;
    /**
     * Stays 0 when the intent has no user_address extra, and that 0 is still sent as the house ID
     * on save.
     */
    private long mHouseId;
    private UserAddress mUserAddress;


    @Override
    public int onLayoutId() {
        return R.layout.activity_add_ble_permission;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("添加权限");
        mUserAddress = (UserAddress) getIntent().getSerializableExtra("user_address");
        if (mUserAddress != null) {
            mHouseId = mUserAddress.getUserHouseId();
        } else {
            ShowInfo("获取失败！");
        }
    }

    @Event({R.id.tv_save})
    private void click(View v){
        switch (v.getId()){
            case R.id.tv_save:
                String phone = mEtPhone.getText().toString().trim();
                // After trimming, the number must be exactly 11 characters, so 10 or 12 are
                // rejected; the characters themselves are not checked.
                if (phone.length() != 11 || TextUtils.isEmpty(phone)) {
                    ShowInfo("请输入正确的电话号码");
                    return;
                }
                // Matching the cached username blocks a grant to the logged-in account itself.
                if (phone.equals(UserCache.getUsername())){
                    ShowInfo("不允许给自己添加授权!");
                    return;
                }
                AddBlePermissionRequest request = new AddBlePermissionRequest();
                request.setPhoneNumber(phone);
                request.setHouseId(mHouseId);
                new AddBlePermissionPresenter(this).POST(getClass(),request,true);
                break;
        }
    }

    /**
     * Called for both success and failure, so the page closes after either outcome once the
     * message is shown.
     */
    @Override
    public void onResult(String tag, String msg, boolean rs) {
        hideLoading();
        ShowInfo(msg);
        onBaseClosePage();
    }
}
