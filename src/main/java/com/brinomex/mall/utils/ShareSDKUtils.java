/*
 * Wraps ShareSDK in two ways. It builds OnekeyShare dialogs for sharing goods and QR-code images,
 * and it runs third-party login by asking a Platform for user info. As the Platform's action
 * listener, the singleton turns user-info callbacks into UIHandler messages. handleMessage then
 * shows a toast and calls the stored ThirdPartyLoginListener. Because the listener is one field on
 * a singleton, a later thirdPartyLogin call replaces the listener of an earlier one.
 */
package com.brinomex.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.common.utils.ResUtils;
import com.android.common.utils.ShowToast;
import com.android.common.utils.UIUtils;
import com.mob.tools.utils.UIHandler;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;

import java.util.HashMap;

/**
 * ShareSDK分享工具
 */

public class ShareSDKUtils implements Handler.Callback, PlatformActionListener {

    /**
     * Message codes posted to UIHandler and switched on in handleMessage.
     */
    private static final int MSG_USERID_FOUND = 1;

    private static final int MSG_LOGIN = 2;

    private static final int MSG_AUTH_CANCEL = 3;

    private static final int MSG_AUTH_ERROR = 4;

    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Set by thirdPartyLogin and read only inside handleMessage.
     */
    private ThirdPartyLoginListener listener;

    // api接口 分享商品  +商品ID
    private String shareGoodsUrl = "http://m.shop.example/mid_detail.html?goodsId=";

    /**
     * volatile so double-checked locking never hands another thread a partly constructed instance.
     */
    private static volatile ShareSDKUtils instance;

    public interface ThirdPartyLoginListener {

        void thirdPartyLoginResult(Platform plat, HashMap<String, Object> resMap);

        void thirdPartyLoginFail();
    }


    private ShareSDKUtils() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static ShareSDKUtils getInstance() {
        if (instance == null) {
            synchronized (ShareSDKUtils.class) {
                if (instance == null) {
                    instance = new ShareSDKUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 商品详情 用户分享
     *
     * @param goodsId       分享商品id
     * @param shareTitle    分享标题
     * @param shareText     分享内容
     * @param shareImageUrl 分享商品图片
     */
    public void shareGoods(Context ctx, Long goodsId, String shareTitle, String shareText, String shareImageUrl) {
        // The id is appended as text, so a null goodsId becomes the word null.
        String goodsUrl = shareGoodsUrl + goodsId;
        long userId = UserCache.getUserId();
        // UserCache returns -1 when no user is known. Otherwise goods 42 and user 7 give the query
        // goodsId=42&userId=7.
        if (-1 != userId) {
            goodsUrl = goodsUrl + "&userId=" + UserCache.getUserId();
        }
        showShare(ctx, shareTitle, shareText, shareImageUrl, goodsUrl, false);
    }

    /**
     * 分享二维码
     *
     * @param shareImageUrl 二维码图片路径；分享的链接即这张图片的地址
     */
    public void shareCode(Context ctx, String shareImageUrl) {
        // The link is the image host plus shareImageUrl, and showShareCode prefixes the same host
        // for the image too, so shareImageUrl must be a host-relative path.
        showShareCode(ctx, "二维码", "分享二维码", shareImageUrl, "http://pic.shop.example/" + shareImageUrl, false);
    }

    public void showShare(Context ctx, String shareTitle, String shareText, String shareImageUrl, String shareQRUrl, boolean isShow) {

        OnekeyShare oks = new OnekeyShare();
        // Only a true isShow adds the face-to-face QR entry; both public share methods pass false.
        if (isShow)
            createFaceToFace(ctx, oks);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 设置允许直接分享
        oks.setSilent(true);
        // 设置为对话框方式
        oks.setDialogMode(true);

        // 设置分享内容
        oks.setText(shareText);
        // shareImageUrl is treated as a path under the fixed image host.
        oks.setImageUrl("http://pic.shop.example/" + shareImageUrl);
        oks.setTitle(shareTitle);
        // One URL serves as title link, site link and content link.
        oks.setTitleUrl(shareQRUrl);
        oks.setSite(ResUtils.string(R.string.app_name));
        oks.setSiteUrl(shareQRUrl);
        oks.setUrl(shareQRUrl);
        // 启动分享GUI
        oks.show(ctx);
    }

    /**
     * Applies the same settings, in the same order, as showShare.
     */
    public void showShareCode(Context ctx, String shareTitle, String shareText, String shareImageUrl, String shareQRUrl, boolean isShow) {
        OnekeyShare oks = new OnekeyShare();
        if (isShow)
            createFaceToFace(ctx, oks);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 设置允许直接分享
        oks.setSilent(true);
        // 设置为对话框方式
        oks.setDialogMode(true);

        // 设置分享内容
        oks.setText(shareText);
        oks.setImageUrl("http://pic.shop.example/" + shareImageUrl);
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareQRUrl);
        oks.setSite(ResUtils.string(R.string.app_name));
        oks.setSiteUrl(shareQRUrl);
        oks.setUrl(shareQRUrl);
        // 启动分享GUI
        oks.show(ctx);
    }

    // 面对面分享
    private void createFaceToFace(Context ctx, OnekeyShare oks) {
        // Adds a custom QR-code entry to the share panel, using a logo decoded from resources.
        Bitmap enableLogo = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ssdk_oks_logo_qrcode);
        String label = "二维码";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
    }

    /**
     * 第三方登录：向平台取授权用户的资料，结果经 handleMessage 交给 listener
     */
    public void thirdPartyLogin(Platform platform, ThirdPartyLoginListener listener) {
        // Stores the listener and registers this object before calling showUser(null).
        // showUser(null) asks the platform for the current account's info, which comes back
        // through onComplete, onError or onCancel.
        this.listener = listener;
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only user-info results are forwarded; other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            // Packs platform and map into one array, unpacked in the same order in handleMessage.
            msg.obj = new Object[]{platform, hashMap};
            // Posted through UIHandler, so handleMessage, not this callback, calls the listener.
            UIHandler.sendMessage(msg, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        // The stack trace is printed for every action, not just user-info.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Posts only the code; handleMessage then shows the cancel toast and reports failure.
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Runs on the UI thread via UIHandler, so the toasts and listener calls happen there.
     * Returning false marks the message as not consumed by this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                showinfo(R.string.userid_found);
            }
            break;

            case MSG_AUTH_CANCEL: {
                showinfo(R.string.auth_cancel);
                listener.thirdPartyLoginFail();
            }
            break;

            case MSG_AUTH_ERROR: {
                showinfo(R.string.auth_error);
                listener.thirdPartyLoginFail();
            }
            break;

            case MSG_AUTH_COMPLETE: {
                // A null payload skips the listener entirely.
                if (msg.obj != null) {
                    Object[] objs = (Object[]) msg.obj;
                    Platform platform = (Platform) objs[0];
                    HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                    listener.thirdPartyLoginResult(platform, res);
                }
            }
            break;
        }
        return false;
    }

    private void showinfo(int res) {
        ShowToast.show(UIUtils.getContext(), ResUtils.string(res));
    }

}
