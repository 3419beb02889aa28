/*
 * Stand-in for the Tencent IM SDK helper (not the real SDK): there is no IM service, so the session
 * lives in memory: the friends added, the self avatar and the chat last opened. Answers come on the
 * main thread.
 */
package tencent.im.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import tencent.im.sdk.interfaces.IFriendOperate;
import tencent.im.sdk.interfaces.IMLogout;
import tencent.im.sdk.ui.ChatActivity;

public class TIMHelper {

    /** IM 登录次数；置 0 表示需要重新登录 IM */
    public static int IM_LOGIN_TIME = 0;

    private static final TIMHelper INSTANCE = new TIMHelper();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mFriends = new HashSet<>();
    private String mSelfAvatar;
    private String mChatIdentify;

    public static TIMHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFriend(String identify) {
        return mFriends.contains(identify);
    }

    /** 添加好友：always accepted. */
    public void addFriend(final IFriendOperate operate, final String identify, String word) {
        mFriends.add(identify);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                operate.onFriendOperateResult(true, identify, "添加好友成功");
            }
        });
    }

    /** 打开单聊界面 (type 1 is a one-to-one chat, the only kind here). */
    public void openC2CChat(Context context, String identify, int type) {
        mChatIdentify = identify;
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_IDENTIFY, identify);
        context.startActivity(intent);
    }

    /** The peer of the chat last opened, or null. */
    public String getChatIdentify() {
        return mChatIdentify;
    }

    public void refreshSelfAvatar(String url) {
        mSelfAvatar = url;
    }

    /** 退出 IM：forgets the session. */
    public void logoutIM(final IMLogout logout) {
        mFriends.clear();
        mSelfAvatar = null;
        mChatIdentify = null;
        IM_LOGIN_TIME = 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                logout.imLogoutSuccess();
            }
        });
    }
}
