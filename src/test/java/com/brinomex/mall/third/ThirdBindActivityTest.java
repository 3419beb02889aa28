/*
 * Follows WeChat login for a user with no bound account. With no union id set the login is
 * cancelled, and with one set the bind screen opens carrying it as bind_key. The bind screen must
 * reject a mismatched number, a wrong code and a network failure without closing, before a correct
 * code binds the id to user 1 and logs in. A second WeChat login then logs in directly. The system
 * properties mall.wechat.unionid and mall.api.url steer the login and the server address, so both
 * are reset after each test.
 */
package com.brinomex.mall.third;

import static com.brinomex.mall.login.LoginActivityTest.openLogin;
import static com.brinomex.mall.login.LoginActivityTest.sms;
import static com.brinomex.mall.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class ThirdBindActivityTest extends MallTest {

    /**
     * JUnit runs this even when the test fails, so neither a union id nor the unreachable address
     * set mid-test can leak into later tests.
     */
    @After
    public void noWechatUser() {
        System.clearProperty("mall.wechat.unionid");
        System.setProperty("mall.api.url", server.apiUrl());
    }

    @Test
    public void anUnboundWechatUserBindsTheNumberTheCodeWasSentToAndThenLogsIn() {
        FragmentActivity login = openLogin(new ArrayList<>());
        click(login.findViewById(R.id.tv_login_wechat));
        waitFor(() -> "授权已取消".equals(toast()));
        assertFalse(login.isFinishing());

        System.setProperty("mall.wechat.unionid", "wx-union-9");
        click(login.findViewById(R.id.tv_login_wechat));
        // The one-element array lets the lambda keep the intent it polls for, since a lambda may
        // only capture effectively final locals.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertFalse(UserCache.getLoginState());
        assertEquals("wx-union-9", next[0].getStringExtra("bind_key"));

        Activity bind = open(next[0]).get();
        View getCode = bind.findViewById(R.id.bindGetcode);
        type(bind.getWindow().getDecorView(), R.id.bindPhone, "13800000001");
        String code = sms(server, getCode, "13800000001");
        // The code was sent to the number ending 0001, so sending that code with another number
        // must be refused with a mismatch toast.
        type(bind.getWindow().getDecorView(), R.id.bindPhone, "13800000002");
        type(bind.getWindow().getDecorView(), R.id.bindCode, code);
        click(bind.findViewById(R.id.bindConfirm));
        assertEquals("手机号不一致", toast());
        type(bind.getWindow().getDecorView(), R.id.bindPhone, "13800000001");
        // Picks a code that is certain to differ from the real one, whichever of 000000 or 111111
        // that is.
        type(bind.getWindow().getDecorView(), R.id.bindCode, code.equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.bindConfirm));
        waitFor(() -> "验证码错误".equals(toast()));                  // the server's reason; the page stays for another try
        // Nothing accepts connections on port 1 of the local host, so the next confirm fails
        // before reaching a server.
        System.setProperty("mall.api.url", "http://127.0.0.1:1/api/");  // no network
        click(bind.findViewById(R.id.bindConfirm));
        waitFor(() -> "网络异常，请稍后尝试".equals(toast()));
        System.setProperty("mall.api.url", server.apiUrl());
        // Neither the refused code nor the failed request may close the screen or leave a dialog
        // showing.
        assertFalse(bind.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        type(bind.getWindow().getDecorView(), R.id.bindCode, code);
        click(bind.findViewById(R.id.bindConfirm));
        waitFor(bind::isFinishing);
        JsonObject user = server.store.find("user", 1);
        assertEquals("wx-union-9", user.get("unionid").getAsString());
        // Only user 1, whose number received the code, gets the union id.
        assertFalse(server.store.find("user", 2).has("unionid"));
        back(login, next[0], bind);                               // the login page ends as a password login does
        loggedInAsTheFirstUser(login);

        // Logging out locally while the server keeps the binding lets the second WeChat login skip
        // the bind screen.
        UserCache.clearCache();
        OkHttp3Utils.getInstance().clearToken();
        login = openLogin(new ArrayList<>());
        click(login.findViewById(R.id.tv_login_wechat));          // now bound: logged in at once
        loggedInAsTheFirstUser(login);
    }

    /**
     * The login screen must finish with result code 109, and user 1's id and nickname must be
     * cached.
     */
    private static void loggedInAsTheFirstUser(Activity login) {
        waitFor(login::isFinishing);
        assertEquals(109, shadowOf(login).getResultCode());
        assertEquals(1L, UserCache.getUserId());                 // user/info answered for the token WeChat login was handed
        assertEquals("张三", UserCache.getNickname());
    }
}
