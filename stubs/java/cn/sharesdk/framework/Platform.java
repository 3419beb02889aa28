/* Stand-in for ShareSDK (not the real SDK): a third-party platform, known by its name. */
package cn.sharesdk.framework;

public abstract class Platform {

    /** 获取用户资料 */
    public static final int ACTION_USER_INFOR = 8;

    public abstract String getName();
}
