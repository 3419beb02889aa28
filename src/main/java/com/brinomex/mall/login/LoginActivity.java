package com.brinomex.mall.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.common.utils.ResUtils;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.im.IMInfo;
import com.brinomex.mall.im.SelfIMInfoPresenter;
import com.brinomex.mall.store.BasePagerAdapter;
import com.brinomex.mall.third.ThirdBindActivity;
import com.brinomex.mall.third.WxCheckPresenter;
import com.brinomex.mall.third.WxCheckView;
import com.brinomex.mall.utils.ShareSDKUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tencent.im.sdk.TIMHelper;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements ShareSDKUtils.ThirdPartyLoginListener, WxCheckView,IUserInfoView, SelfIMInfoPresenter.IMView,ILoginSuccessView{

    @ViewInject(R.id.tabLayout)
    private TabLayout mTabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    /**
     * WeChat unionid from the last authorization, kept so it can be passed to the bind screen as
     * the "bind_key" extra.
     */
    private String unionid;
    private static final int REQUEST_BIND = 1;
    private BroadcastCenter center;

    @Override
    public int onLayoutId() {
        return R.layout.activity_tablayout_viewpager;
    }

    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"验证码登录","密码登录"};

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_login);
        hideCartIcon();
        center = new BroadcastCenter(this);
        mFragments.add(LoginCodeFragment.newInstance(this));
        mFragments.add(LoginPasswordFragment.newInstance(this));
        mViewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // With only two tabs, a limit of 2 keeps both fragments alive when switching between them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        findViewById(R.id.tv_login_wechat).setVisibility(View.VISIBLE);
    }

    /**
     * 微信登录：授权结果回到 thirdPartyLoginResult 或 thirdPartyLoginFail
     */
    @Event(R.id.tv_login_wechat)
    private void wechatLogin(View v) {
        showLoading();
        ShareSDKUtils.getInstance().thirdPartyLogin(new Wechat(), this);
    }

    @Override
    public void loginSuccessView() {
        // Starts the post-login chain; the profile and IM callbacks below are the ones that hide
        // the loading view.
        new UserSelfInfoPresenter(this).GET(this.getClass(), "", false);
    }

    @Override
    public void onUserInfo(User user) {
        // The login state is set before any finish, so finish keeps the RefreshUserInfo result
        // instead of replacing it with LoginPass.
        UserCache.setLoginState(true);
        setResult(Constants.ReturnCode.RefreshUserInfo);
        center.refreshLoginSuccess();
        TIMHelper.IM_LOGIN_TIME = 0;
        new SelfIMInfoPresenter(this).GET(this.getClass(), null, false);
    }

    /**
     * A profile failure keeps the page open; a blank message such as "  " is trimmed to empty and
     * replaced by the default failure text.
     */
    @Override
    public void onUserInfoErr(String msg) {
        hideLoading();
        if (msg != null) {
            msg = msg.trim();
        }
        ShowInfo(TextUtils.isEmpty(msg) ? ResUtils.string(R.string.prompt_get_user_info_fail) : msg);
    }

    @Override
    public void onIMInfo(IMInfo im) {
        hideLoading();
        center.refreshIM(true);
        finish();
    }

    /**
     * An IM failure still closes the page; the login state is already true by now, so the result
     * stays RefreshUserInfo.
     */
    @Override
    public void onIMInfoFail(String msg) {
        hideLoading();
        finish();
    }

    @Override
    public void thirdPartyLoginResult(Platform platform, HashMap<String, Object> res) {
        // Results from other platforms are ignored here.
        if (Wechat.NAME.equals(platform.getName())) {
            unionid = (String) res.get("unionid");
            new WxCheckPresenter(this).GET(this.getClass(), unionid, false);
        }
    }

    @Override
    public void onWxExistence() {
        // The server session is the bound account's: the profile and IM requests follow as for a password login.
        loginSuccessView();
    }

    @Override
    public void onWxNoExistence() {
        // The loading view is hidden before the bind screen opens; its result comes back through
        // onActivityResult.
        hideLoading();
        startActivityForResult(new Intent(this, ThirdBindActivity.class).putExtra("bind_key", unionid), REQUEST_BIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A bound account goes on as a login; otherwise this page closes, as binding leaves it.
        if (requestCode != REQUEST_BIND) {
            return;
        }
        if (resultCode == RESULT_OK) {
            showLoading();
            loginSuccessView();
        } else {
            finish();
        }
    }

    @Override
    public void thirdPartyLoginFail() {
        hideLoading();
    }


    /**
     * Any close while the login state is false, back included, reports LoginPass to the caller.
     */
    @Override
    public void finish() {
        if (!UserCache.getLoginState()) {
            setResult(Constants.ReturnCode.LoginPass);
        }
        super.finish();
    }
}
