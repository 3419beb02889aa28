/*
 * Drives the personal settings screen: xUtils @Event bindings route row clicks to the handlers
 * here, and most of them just open another activity. Logging out runs as a chain: onLogout shows a
 * confirm dialog with this activity as its listener, onConfirmClick starts a LogoutPresenter
 * request, and onResult, received here as the IOkBaseView, clears the local login and closes the
 * screen. The phone row opens its own dialog with a separate listener, so only the logout dialog
 * reaches onConfirmClick.
 */
package com.brinomex.mall.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.VersionUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.activity.AboutUsActivity;
import com.brinomex.mall.activity.FeedBackActivity;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.login.LogoutPresenter;
import com.brinomex.mall.password.ForgetPasswordStep1Activity;
import com.brinomex.mall.user.UserInfoActivity;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.ExtraAppUtils;
import com.brinomex.mall.utils.LogoutUtil;
import com.brinomex.mall.view.SettingCenterItem;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description：  个人设置
 */
public class SettingActivity extends BaseActivity implements DialogUtils.OnConfirmListener, IOkBaseView {
    @ViewInject(R.id.settingPhone)
    private SettingCenterItem mPhone;
    @ViewInject(R.id.settingVersion)
    private SettingCenterItem mVersion;

    @Override
    public int onLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.setting);
        mPhone.setInfo(getStr(R.string.server_phone));
        // The version row reads the installed version name at runtime and prefixes it with "V", so
        // no version number is stored in this class.
        mVersion.setInfo("V" + VersionUtils.getVersionName(getApplicationContext()));
    }

    /**
     * 点击事件
     */
    @Event({R.id.settingUserInfo, R.id.settingPasswd, R.id.settingPhone, R.id.settingVersion, R.id.settingDownLoadApk})
    private void goUserInfo(View v) {
        // One handler serves five rows. A view id missing from the @Event annotation never reaches
        // it, so a new row needs both an id there and a case here.
        switch (v.getId()) {
            case R.id.settingUserInfo:
                // The cached login flag is checked at click time; a logged-out user lands on the
                // login screen instead of user info.
                if (!UserCache.getLoginState()) {
                    UIUtils.openActivity(this, LoginActivity.class);
                } else {
                    UIUtils.openActivity(this, UserInfoActivity.class);
                }
                break;
            case R.id.settingPasswd:
                UIUtils.openActivity(this, ForgetPasswordStep1Activity.class);
                break;
            case R.id.settingPhone:
                showPhoneDialog();
                break;
            case R.id.settingVersion:
                //APP历史版本跟新内容
                UIUtils.openActivity(this, HistoryVersionInfoActivity.class);
                break;
            case R.id.settingDownLoadApk:
                //下载APK
                UIUtils.openActivity(this, DownLoadAPkActivity.class);
                break;
        }
    }

    private void showPhoneDialog() {
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDialog("联系客服", "确定拨打 " + getStr(R.string.server_call_phone) + " ?");
        // An anonymous listener is used because the activity's own onConfirmClick starts logout;
        // passing this would log the user out when they confirm the call.
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                // The guard reads the phone row's title. The number dialed comes from
                // server_call_phone, the same resource quoted in the dialog text, while the row's
                // displayed info uses server_phone.
                if (!TextUtils.isEmpty(mPhone.getScTitle()))
                    startActivity(ExtraAppUtils.callPhone(ResUtils.string(R.string.server_call_phone)));
            }
        });
    }

    /**
     * 建议反馈
     */
    @Event(R.id.settingFeedBack)
    private void goFeedBack(View v) {
        UIUtils.openActivity(this, FeedBackActivity.class);
    }

    /**
     * 退出登录
     */
    @Event(R.id.settingLogout)
    private void onLogout(View v) {
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDialog(getString(R.string.logout), getString(R.string.exit_login_des));
        dialogUtils.setOnConfirmClickListener(this);
    }


    /**
     * 关于我们
     */
    @Event(R.id.settingAbout)
    private void aboutUs(View v) {
        UIUtils.openActivity(this, AboutUsActivity.class);
    }


    /**
     * 确认退出：先请服务器作废 token，结果在 onResult
     */
    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        // The loading indicator stays up until onResult, the only place in this class that hides
        // it.
        showLoading();
        new LogoutPresenter(this).GET(getClass(), null, false);
    }

    /**
     * Whatever the server answers, clears the local login (LogoutUtil), then hands result code 109
     * back to the caller before finishing. Anything reading the result must check for that same code.
     */
    @Override
    public void onResult(String tag, String msg, boolean isOk) {
        hideLoading();
        LogoutUtil.logout(this);
        setResult(Constants.ReturnCode.RefreshUserInfo);
        finish();
    }
}
