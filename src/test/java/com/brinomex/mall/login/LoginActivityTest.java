/*
 * Tests the password and SMS-code login tabs end to end, and provides helpers other tests reuse.
 * openLogin starts the page while recording the local broadcasts it sends; tab finds a tab's view
 * by fragment class; type fills a field. sms presses a get-code button and returns the code the
 * server logged. A password login must store the token and user and finish the page. A code login
 * must reject wrong and expired codes, count its button down for two minutes, and succeed with a
 * fresh code.
 */
package com.brinomex.mall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.server.MallServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LoginActivityTest extends MallTest {

    /** Opens login as the 我的 tab does; the broadcasts it sends are kept. */
    public static FragmentActivity openLogin(final List<String> sent) {
        Context app = RuntimeEnvironment.getApplication();
        // Both login success and IM refresh are caught. Each is recorded as its action followed by
        // the im_state extra, which reads false when absent.
        IntentFilter filter = new IntentFilter(BroadcastCenter.ACTION_LOGIN_SUCCESS);
        filter.addAction(BroadcastCenter.ACTION_REFRESH_IM);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction() + intent.getBooleanExtra("im_state", false));
            }
        }, filter);
        return (FragmentActivity) open(new Intent(app, LoginActivity.class)).get();
    }

    /** The view of the login tab of that class. */
    public static View tab(FragmentActivity login, Class<?> tab) {
        // Returns null when no fragment of that class has been added.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f.getView();
        return null;
    }

    public static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Clicks a get-code button: the code the server then logs for the phone. */
    public static String sms(MallServer server, View button, String phone) {
        // The log length before the click lets the wait detect the new entry the code request
        // adds.
        int n = server.log().size();
        click(button);
        waitFor(() -> server.log().size() > n);
        return Recorder.smsCode(server, phone);
    }

    @Test
    public void aPasswordLoginKeepsTheTokenAndTheUserAndClosesThePage() {
        List<String> sent = new ArrayList<>();
        FragmentActivity login = openLogin(sent);
        View form = tab(login, LoginPasswordFragment.class);
        // Empty fields are checked in order: the phone first, then the password.
        click(form.findViewById(R.id.tv_login_login));
        assertEquals("请输入正确的手机号", toast());
        type(form, R.id.et_login_phonenum, "13800000001");
        click(form.findViewById(R.id.tv_login_login));
        assertEquals("请输入密码", toast());
        type(form, R.id.et_login_password, "000000");
        click(form.findViewById(R.id.tv_login_login));
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(UserCache.getLoginState());

        type(form, R.id.et_login_password, "123456");
        click(form.findViewById(R.id.tv_login_login));
        waitFor(login::isFinishing);
        assertEquals(109, shadowOf(login).getResultCode());
        assertNotNull(OkHttp3Utils.getInstance().getToken());
        assertEquals(1L, UserCache.getUserId());                 // user/info answered for the token sent
        assertEquals("张三", UserCache.getNickname());
        assertEquals("13800000001", UserCache.getUsername());
        // Exactly two broadcasts, in this order: login success without im_state, then IM refresh
        // with im_state true.
        assertEquals("[" + BroadcastCenter.ACTION_LOGIN_SUCCESS + "false, " + BroadcastCenter.ACTION_REFRESH_IM + "true]",
                sent.toString());
    }

    @Test
    public void anSmsCodeLogsInOnceRightAndInTimeWhileTheButtonCountsDown() {
        FragmentActivity login = openLogin(new ArrayList<>());
        View form = tab(login, LoginCodeFragment.class);
        TextView getCode = form.findViewById(R.id.tv_register_get_code);
        type(form, R.id.et_register_username, "13900000003");
        click(getCode);
        // An unregistered number is refused before any code is sent.
        waitFor(() -> "该手机号未注册".equals(toast()));
        type(form, R.id.et_register_username, "13800000002");
        String code = sms(server, getCode, "13800000002");
        // The countdown starts at 120 seconds, and the button stays unclickable until it ends.
        waitFor(() -> "120秒".equals(getCode.getText().toString()));
        assertFalse(getCode.isClickable());
        // Advancing the main looper by 119 seconds leaves 1 second. One more second restores the
        // button's text and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals("1秒", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Picks a code that differs from the real one, whichever that is.
        type(form, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        click(form.findViewById(R.id.tv_register_register));
        waitFor(() -> "验证码错误".equals(toast()));
        // Moving every stored code's expiry just into the past makes even the correct code fail as
        // expired.
        for (JsonObject row : server.store.table("smscode")) row.addProperty("expires", System.currentTimeMillis() - 1);
        type(form, R.id.et_register_code, code);
        click(form.findViewById(R.id.tv_register_register));
        waitFor(() -> "验证码已过期，请重新获取".equals(toast()));

        // A second request gives a fresh code; entering it logs in user 2.
        type(form, R.id.et_register_code, sms(server, getCode, "13800000002"));
        click(form.findViewById(R.id.tv_register_register));
        waitFor(login::isFinishing);
        assertEquals(2L, UserCache.getUserId());
        assertTrue(UserCache.getLoginState());
    }
}
