/*
 * Drives the personal-center screen: user header, order-status badges, menu entries, app sharing
 * and logout. refresh is the central redraw. It runs at setup, when the fragment is shown again
 * and after logout, and it reads login state and UserCache. When the user is logged in it starts
 * an order-count request, and onOrderCount places the badges. A user broadcast triggers a
 * self-info request that ends in onUserInfo redrawing the header. Logout is a chain: confirm
 * dialog, IM logout, server logout through LogoutPresenter, then a local logout in onResult.
 */
package com.brinomex.mall.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.ScreenUtil;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.R;
import com.brinomex.mall.address.AddressActivity;
import com.brinomex.mall.badge.BadgeView;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.bean.AppShareConfig;
import com.brinomex.mall.bean.OrderStateCount;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.ble.BleOpenAllActivity;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.coupons.CouponActivity;
import com.brinomex.mall.evaluate.EvaluateCenterActivity;
import com.brinomex.mall.favorite.FavoriteActivity;
import com.brinomex.mall.footprint.FootprintActivity;
import com.brinomex.mall.login.IUserInfoView;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.login.LogoutPresenter;
import com.brinomex.mall.login.UserSelfInfoPresenter;
import com.brinomex.mall.order.GetOrderCountPresenter;
import com.brinomex.mall.order.OrderActivity;
import com.brinomex.mall.order.OrderStates;
import com.brinomex.mall.setting.SettingActivity;
import com.brinomex.mall.share.AppSharePresenter;
import com.brinomex.mall.share.IShareView;
import com.brinomex.mall.user.UserInfoActivity;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.utils.LogoutUtil;
import com.brinomex.mall.utils.ShareSDKUtils;
import com.brinomex.mall.view.SettingCenterItem;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tencent.im.sdk.TIMHelper;
import tencent.im.sdk.interfaces.IMLogout;

/**
 * <p>
 * 个人中心
 * </p>
 */

public class PersonalFragment extends BaseFragment
        implements GetOrderCountPresenter.OrderCountView, IShareView, IUserInfoView, DialogUtils.OnConfirmListener, IMLogout, IOkBaseView {
    @ViewInject(R.id.personalAvatar)
    private ImageView mPersonalAvatar;
    @ViewInject(R.id.personalName)
    private TextView mPersonalName;
    @ViewInject(R.id.personalLevel)
    private TextView mPersonalLevel;
    @ViewInject(R.id.personal_help)
    private SettingCenterItem personal_help;

    @ViewInject(R.id.centre_to_be_paid)
    private TextView mToBePaid;
    @ViewInject(R.id.centre_to_be_receive)
    private TextView mToBeReceive;
    @ViewInject(R.id.centre_have_received)
    private TextView mHave_receive;
    @ViewInject(R.id.settingLogout)
    private TextView settingLogout;
    @ViewInject(R.id.centre_order_complete)
    private TextView mOrder_complet;
    @ViewInject(R.id.centre_to_be_weigh)
    private TextView mToBeWeigh;
    /**
     * Created and registered in initUserBroadcast and unregistered in onDestroy; the null check
     * there covers a destroy that comes before setup.
     */
    private BroadcastCenter mBroadcastCenter;
    private BroadcastReceiver userReceiver;

    /**
     * Badges keyed by the id of the order-status TextView they sit on; null until the first badge
     * is set, and again after clearBadgeViews.
     */
    private SparseArray<BadgeView> badgeViews;
    /**
     * Badge margins in dp; 0 means not yet measured, and once set they are reused for every badge.
     */
    private int badgeViewTopMargin = 0;
    private int badgeViewRightMargin = 0;

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_personal;
    }

    @Override
    public void initSuccessView(@Nullable Bundle savedInstanceState) {
        // The receiver is registered before the first refresh, so user broadcasts from then on
        // lead to a header redraw.
        initUserBroadcast();
        refresh();
    }

    private void initUserBroadcast() {
        userReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refetches the user's own info; the answer comes back through onUserInfo or
                // onUserInfoErr.
                new UserSelfInfoPresenter(PersonalFragment.this).GET(getClass(), "", false);
            }
        };
        mBroadcastCenter = new BroadcastCenter(getContext());
        mBroadcastCenter.registerUserReceiver(userReceiver);
    }

    @Override
    public void onUserInfo(User user) {
        // Redraws from UserCache rather than from the passed user, so the header shows whatever
        // the cache holds at that moment.
        refreshUserInfo();
    }

    @Override
    public void onUserInfoErr(String msg) {

    }

    @Override
    public void onDestroy() {
        if (mBroadcastCenter != null) {
            mBroadcastCenter.unregisterReceiver(userReceiver);
        }
        super.onDestroy();
    }

    @Event(value = {R.id.centre_all_order, R.id.centre_to_be_weigh, R.id.centre_to_be_paid, R.id.centre_to_be_ship, R.id.centre_to_be_receive, R.id.centre_have_received, R.id.centre_to_be_evaluate, R.id.centre_order_complete})
    private void toOrder(View view) {
        // Without a login no order list opens; the login screen is shown instead.
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(mContext, LoginActivity.class);
            return;
        }
        int key;
        switch (view.getId()) {
            case R.id.centre_to_be_weigh:
                key = OrderStates.WAIT_WEIGH; //待上秤
                break;
            case R.id.centre_to_be_paid:
                key = OrderStates.WAIT_PAY;  // 待付款
                break;
            case R.id.centre_to_be_ship:
                key = OrderStates.HAVE_PAY; // 待发货
                break;
            case R.id.centre_to_be_receive:
                key = OrderStates.HAVE_SEND_GOODS; // 待收货
                break;
            case R.id.centre_have_received:
                key = OrderStates.HAVE_RECEIVE; // 已收货
                break;
            case R.id.centre_to_be_evaluate:
                // Uses the same HAVE_RECEIVE state as the received entry, so both entries open the
                // same list.
                key = OrderStates.HAVE_RECEIVE;  // 已收货(待评价)
                break;
            case R.id.centre_order_complete:
                key = OrderStates.ORDER_FINISH;  // 订单完成
                break;
            default:
                key = OrderStates.WAIT_PAY;
                break;
        }
        // The chosen state goes to OrderActivity as an extra under ORDER_STATE_KEY; for example,
        // tapping the to-be-received entry passes HAVE_SEND_GOODS.
        UIUtils.openActivity(mContext, OrderActivity.class, OrderStates.ORDER_STATE_KEY, key);
    }

    @Event(value = {R.id.sc_evaluate_center, R.id.sc_wallet, R.id.personalAvatar, R.id.personalName, R.id.sc_address_manage, R.id.sc_footprint, R.id.sc_coupon, R.id.sc_in_the_after_sale})
    private void onMenuSwitch(View view) {
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(mContext, LoginActivity.class);
            return;
        }
        // Stays null for ids with no screen, such as the wallet entry, which only shows a
        // not-yet-available notice.
        Class<?> cls = null;
        switch (view.getId()) {
            case R.id.personalAvatar:
            case R.id.personalName:
                cls = UserInfoActivity.class;
                break;
            case R.id.sc_coupon:  // 优惠卷
                cls = CouponActivity.class;
                break;
            case R.id.sc_evaluate_center:  // 评论中心
                cls = EvaluateCenterActivity.class;
                break;
            case R.id.sc_footprint: // 足迹
                cls = FootprintActivity.class;
                break;
            case R.id.sc_address_manage:
                cls = AddressActivity.class;
                break;
            case R.id.sc_in_the_after_sale:
                cls = RefundManageActivity.class;
                break;
            default:
                ShowInfo("功能暂未开放");
                break;
        }
        if (cls != null) {
            UIUtils.openActivityForResult(mContext, cls);
        }
    }

    @Event(value = {R.id.sc_ble_permission, R.id.sc_setting})
    private void setting(View view) {
        switch (view.getId()) {
            case R.id.sc_ble_permission:  // 蓝牙权限
                // Passes ble_is_permission as true; this entry and settings open without a login
                // check.
                UIUtils.openActivity(mContext, BleOpenAllActivity.class, "ble_is_permission", true);
                break;
            case R.id.sc_setting: // 设置
                UIUtils.openActivity(mContext, SettingActivity.class);
                break;
        }
    }

    @Event(value = R.id.sc_favorite_list)
    private void onCheckFavorite(View view) {
        if (!UserCache.getLoginState()) {
            UIUtils.openActivity(mContext, LoginActivity.class);
        } else {
            // Opens the favorites screen with the type extra set to goods.
            UIUtils.openActivity(getContext(), FavoriteActivity.class, "type", "goods");
        }
    }


    /**
     * 分享 App：先取服务器的分享内容，结果在 onShareInfo / onShareErr
     */
    @Event(value = R.id.sc_share)
    private void onShare(View view) {
        // The loading indicator is hidden again in both onShareInfo and onShareErr.
        showLoading();
        new AppSharePresenter(this).GET(getClass(), null, false);
    }

    @Event(value = R.id.personal_help)
    private void help(View view) {

    }


    /**
     * 刷新
     */
    public void refresh() {
        // Logged in: the header comes from the cache and a fresh order-count request starts.
        // Logged out: placeholder avatar, not-logged-in text, empty level, and all badges removed.
        if (UserCache.getLoginState()) {
            refreshUserInfo();
            refreshOrderCount();
        } else {
            mPersonalAvatar.setImageResource(R.drawable.person);
            mPersonalName.setText(R.string.not_login_tips);
            mPersonalLevel.setText(null);
            clearBadgeViews();
        }
    }

    private void refreshUserInfo() {
        // The cached head URL is also passed to the IM helper as the self avatar, so both show the
        // same picture.
        TIMHelper.getInstance().refreshSelfAvatar(UserCache.getHeadUrl());
        GlideHelper.displayImage(mContext, UserCache.getHeadUrl(), mPersonalAvatar, GlideOptionUtils.getCircleUserOption(mContext));
        String name = UserCache.getNickname();
        // When no nickname is cached, the username is shown instead, formatted by formatMobileStr.
        if (TextUtils.isEmpty(name)) {
            name = StringFormatUtils.formatMobileStr(UserCache.getUsername());
        }
        mPersonalName.setText(name);
        mPersonalLevel.setText(UserCache.userLevelDescription());

    }

    private void refreshOrderCount() {
        // The counts arrive in onOrderCount.
        new GetOrderCountPresenter(this).GET(getClass(), null, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws each time the fragment is shown again, so login or order changes made elsewhere
        // appear.
        if (!hidden) {
            refresh();
        }
    }

    private void setBadgeViewConfig(TextView targetView, int badgeCount) {
        if (badgeViews == null) {
            badgeViews = new SparseArray<>();
        }
        // The top margin is the target view's top padding, converted from px to dp.
        if (badgeViewTopMargin == 0) {
            badgeViewTopMargin = UIUtils.px2Dp(targetView.getPaddingTop());
        }
        // The right margin treats each entry as one fifth of the screen wide and halves the space
        // beside the text. Example: a 1080 px screen gives 216 px per entry; with text 96 px wide
        // the margin is (216 - 96) / 2 = 60 px before conversion to dp. Only the first target's
        // text is measured.
        if (badgeViewRightMargin == 0) {
            TextPaint textPaint = targetView.getPaint();
            float txtLength = textPaint.measureText(targetView.getText().toString());
            int screenWidth = ScreenUtil.getInstance(mContext).getScreenWidth() / 5;
            int rightMarginPx = (int) ((screenWidth - txtLength) / 2);
            badgeViewRightMargin = UIUtils.px2Dp(rightMarginPx);
        }
        int targetViewId = targetView.getId();
        // An existing badge is reused and only its count changes; otherwise a new one is attached
        // to the target and stored under the target's id.
        BadgeView badgeView = badgeViews.get(targetViewId, null);
        if (badgeView != null) {
            badgeView.setBadgeCount(badgeCount);
        } else {
            badgeView = new BadgeView(mContext);
            badgeView.setTargetView(targetView);
            badgeView.setBadgeMargin(0, badgeViewTopMargin, badgeViewRightMargin, 0);
            badgeViews.put(targetViewId, badgeView);
        }
        badgeView.setBadgeCount(badgeCount);
    }

    private void clearBadgeViews() {
        if (badgeViews != null) {
            final int size = badgeViews.size();
            for (int i = 0; i < size; i++) {
                BadgeView badgeView = badgeViews.valueAt(i);
                if (badgeView != null) {
                    // Detaches each badge from its target. Because the array is then set to null,
                    // the next setBadgeViewConfig builds fresh badges, while the cached margins
                    // are kept.
                    badgeView.remove();
                }
            }
            badgeViews.clear();
            badgeViews = null;
        }
    }

    @Override
    public void onOrderCount(OrderStateCount data) {
        // Four of the status entries get a badge and the to-be-weighed entry gets none; each count
        // comes from the matching field of OrderStateCount.
        setBadgeViewConfig(mToBePaid, data.getOrderWaitPay());
        setBadgeViewConfig(mToBeReceive, data.getOrderAlreadySend());
        setBadgeViewConfig(mHave_receive, data.getOrderConfirmReceipt());
        setBadgeViewConfig(mOrder_complet, data.getOrderAlreadyComment());
    }

    @Override
    public void onShareInfo(AppShareConfig data) {
        hideLoading();
        // A null config only hides the loading indicator; otherwise the share sheet gets the
        // title, content, logo image and URL.
        if (data != null) {
            ShareSDKUtils.getInstance()
                    .showShare(mContext, data.getTitle(), data.getContent(), data.getLogPhoto(), data.getUrl(), true);
        }
    }

    @Override
    public void onShareErr(String msg) {
        hideLoading();
        ShowInfo(msg);
    }


    @Event(value = R.id.settingLogout)
    private void onLogout(View view) {
        // Only shows the dialog; the logout starts in onConfirmClick once the user confirms.
        dialogUtils.createDialog(getString(R.string.logout), getString(R.string.exit_login_des));
        dialogUtils.setOnConfirmClickListener(this);
    }

    @Override
    public void onConfirmClick(DialogInterface dialog, int which) {
        requestLogout();
    }

    private void requestLogout() {
        showLoading();
        // The IM session is logged out first; the server logout only starts in imLogoutSuccess.
        TIMHelper.getInstance().logoutIM(this);
    }

    @Override
    public void imLogoutSuccess() {
        new LogoutPresenter(this).GET(getClass(), null, false);
    }

    @Override
    public void imLogoutFail() {
        // On IM failure the chain stops here, and the local logout in onResult never runs.
        hideLoading();
        ShowInfo("退出登录失败");
    }

    @Override
    public void onResult(String tag, String result, boolean isOk) {
        // Only the LogoutPresenter result is handled, matched by its simple class name as the tag.
        if (LogoutPresenter.class.getSimpleName().equals(tag)){
            hideLoading();
            //不管是否服务器返回200
            LogoutUtil.logout(mContext);
            refresh();
        }
    }
}
