/*
 * Stand-in for ShareSDK (not the real SDK): the WeChat platform. There is no WeChat app to authorise
 * in: showUser answers as WeChat would for the user that the setting (Java system property)
 * mall.wechat.unionid names, with that unionid in the user info; without the setting the user
 * cancels the authorisation.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void showUser(String account) {
        String unionid = System.getProperty("mall.wechat.unionid", "");
        if (unionid.isEmpty()) {
            listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("unionid", unionid);
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }
}
