package com.brinomex.mall.user;

import android.os.Bundle;
import android.widget.ImageView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.commen.UserLevel;
import com.brinomex.mall.login.IUserInfoView;
import com.brinomex.mall.login.UserSelfInfoPresenter;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.view.SettingCenterItem;

import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息：服务器上的当前用户（头像、昵称、手机号、性别、等级），只展示
 */
public class UserInfoActivity extends BaseActivity implements IUserInfoView {

    @ViewInject(R.id.user_info_avatar)
    private ImageView mAvatar;
    @ViewInject(R.id.user_info_nickname)
    private SettingCenterItem mNickname;
    @ViewInject(R.id.user_info_phone)
    private SettingCenterItem mPhone;
    @ViewInject(R.id.user_info_sex)
    private SettingCenterItem mSex;
    @ViewInject(R.id.user_info_level)
    private SettingCenterItem mLevel;

    @Override
    public int onLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("个人信息");
        hideCartIcon();
        mNickname.setImgInvisible();
        mPhone.setImgInvisible();
        mSex.setImgInvisible();
        mLevel.setImgInvisible();
        showLoading();
        new UserSelfInfoPresenter(this).GET(getClass(), "", false);
    }

    @Override
    public void onUserInfo(User user) {
        hideLoading();
        GlideHelper.displayImage(this, user.getHeadPhoto(), mAvatar, GlideOptionUtils.getCircleUserOption(this));
        mNickname.setInfo(user.getNickName());
        mPhone.setInfo(StringFormatUtils.formatMobileStr(user.getUserName()));
        mSex.setInfo(user.getSex());
        mLevel.setInfo(UserLevel.userLevelDescription(user.getLevel()));
    }

    @Override
    public void onUserInfoErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }
}
