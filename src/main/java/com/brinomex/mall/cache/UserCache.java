/*
 * Stores the signed-in user's profile as separate key/value entries through SPUtils, with one
 * static setter and getter per key, so any screen can read a field without holding a User object.
 * saveUserCache copies a User's id, nickname, avatar, sex, level and enabled flag. Login state,
 * username and community id are set separately. clearCache writes back the defaults that several
 * getters fall back to, so a cleared id, level, sex or enabled flag reads the same as one never
 * saved.
 */
package com.brinomex.mall.cache;

import android.text.TextUtils;

import com.android.common.utils.SPUtils;
import com.android.common.utils.UIUtils;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.commen.UserLevel;

/**
 * 用户信息缓存
 */

public class UserCache {
    /**
     * Each constant is the storage key for one field; changing a value leaves data saved under the
     * old key unread.
     */
    private static final String USER_ID = "user_id"; //user_id key
    private static final String USER_NICKNAME = "user_nickname"; //user_nickname key
    private static final String USER_LEVEL = "user_level"; //user_level key
    private static final String USER_AVATAR = "user_avatar_url";//user_avatar key
    private static final String USER_SEX = "user_sex";//user_sex key
    private static final String USER_USERNAME = "user_username";//user_username key
    private static final String LOGIN_STATE = "login_state"; //login_state key
    private static final String USER_COMMUNITY_ID = "community_id"; //小区id key
    private static final String USER_ENABLE = "user_enable";//user_enable key

    /**
     * Writes six fields from the User; login state is not touched here and must be set with
     * setLoginState.
     */
    public static void saveUserCache(User user) {
        setUserId(user.getId());
        setNickname(user.getNickName());
        setHeadUrl(user.getHeadPhoto());
        setSex(user.getSex());
        setUserLevel(user.getLevel());
        setEnable(user.getIsEnbale());
    }

    /**
     * 获取用户性别，未设置时为"保密"
     */
    public static String getSex() {
        String sex = SPUtils.getString(UIUtils.getContext(), USER_SEX);
        // clearCache stores an empty string, which this check also turns into the default.
        if (TextUtils.isEmpty(sex)) {
            sex = "保密";
        }
        return sex;
    }

    /**
     * 设置用户性别
     */
    public static void setSex(String sex) {
        SPUtils.setString(UIUtils.getContext(), USER_SEX, sex);
    }

    /**
     * 存储用户Id
     */
    public static void setUserId(Long userId) {
        SPUtils.setLong(UIUtils.getContext(), USER_ID, userId);
    }

    /**
     * 获取用户Id
     */
    public static long getUserId() {
        // -1 marks no saved user and is the same value clearCache writes.
        return SPUtils.getLong(UIUtils.getContext(), USER_ID, -1L);
    }

    /**
     * 存储用户昵称
     */
    public static void setNickname(String nickname) {
        SPUtils.setString(UIUtils.getContext(), USER_NICKNAME, nickname);
    }

    /**
     * 获取用户昵称
     */
    public static String getNickname() {
        return SPUtils.getString(UIUtils.getContext(), USER_NICKNAME);
    }

    /**
     * 保存用户登录状态
     */
    public static void setLoginState(boolean state) {
        SPUtils.setBoolean(UIUtils.getContext(), LOGIN_STATE, state);
    }

    /**
     * 获取用户登录状态
     */
    public static boolean getLoginState() {
        return SPUtils.getBoolean(UIUtils.getContext(), LOGIN_STATE);
    }

    /**
     * 保存用户名
     */
    public static void setUsername(String username) {
        SPUtils.setString(UIUtils.getContext(), USER_USERNAME, username);
    }

    /**
     * 获取用户名
     */
    public static String getUsername() {
        return SPUtils.getString(UIUtils.getContext(), USER_USERNAME);
    }

    /**
     * 保存用户头像
     */
    public static void setHeadUrl(String head) {
        SPUtils.setString(UIUtils.getContext(), USER_AVATAR, head);
    }

    /**
     * 获取用户头像
     */
    public static String getHeadUrl() {
        return SPUtils.getString(UIUtils.getContext(), USER_AVATAR);
    }

    /**
     * 设置用户当前等级
     */
    public static void setUserLevel(int userLevel) {
        SPUtils.setInt(UIUtils.getContext(), USER_LEVEL, userLevel);
    }


    /**
     * 获取小区ID
     */
    public static Long getCommunityId() {
        return SPUtils.getLong(UIUtils.getContext(), USER_COMMUNITY_ID);
    }

    /**
     * 设置小区ID
     */
    public static void setCommunityId(Long communityId) {
        SPUtils.setLong(UIUtils.getContext(), USER_COMMUNITY_ID, communityId);
    }

    public static String userLevelDescription() {
        // The label comes from UserLevel using the stored int, which is 0 when nothing was saved.
        return UserLevel.userLevelDescription(getUserLevel());
    }

    /**
     * 获取用户当前等级
     */
    public static int getUserLevel() {
        return SPUtils.getInt(UIUtils.getContext(), USER_LEVEL, 0);
    }

    /**
     * 设置用户状态
     */
    public static void setEnable(boolean enable) {
        SPUtils.setBoolean(UIUtils.getContext(), USER_ENABLE, enable);
    }

    /**
     * 获取用户状态
     */
    public static boolean getEnable() {
        // Defaults to enabled when never saved, the same value clearCache writes back.
        return SPUtils.getBoolean(UIUtils.getContext(), USER_ENABLE, true);
    }

    /**
     * 清理缓存
     */
    public static void clearCache() {
        // Username and community id are not reset here, so they survive this call.
        setLoginState(false);
        setUserId(-1L);
        setNickname("");
        setHeadUrl("");
        setSex("");
        setUserLevel(0);
        setEnable(true);
    }
}
