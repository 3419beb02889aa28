/*
 * Stand-in for ShareSDK (not the real SDK): a third-party platform, known by its name; what it is
 * asked for is answered through the listener set on it.
 */
package cn.sharesdk.framework;

public abstract class Platform {

    /** 获取用户资料 */
    public static final int ACTION_USER_INFOR = 8;

    protected PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** 获取用户资料（account 为 null 时是授权用户本人），结果交给 listener */
    public abstract void showUser(String account);
}
