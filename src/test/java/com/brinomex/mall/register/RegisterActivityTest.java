/*
 * Walks registration from the login screen's password tab. It checks the agreement text, a number
 * that is already registered, and the password check, then registers a new number with a code
 * issued by the test server. It ends with the new user stored and logged in. openLogin, tab, type
 * and sms are shared helpers of LoginActivityTest.
 */
package com.brinomex.mall.register;

import static com.brinomex.mall.login.LoginActivityTest.openLogin;
import static com.brinomex.mall.login.LoginActivityTest.sms;
import static com.brinomex.mall.login.LoginActivityTest.tab;
import static com.brinomex.mall.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brinomex.mall.Constants;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.login.LoginPasswordFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class RegisterActivityTest extends MallTest {

    @Test
    public void aNewPhoneWithItsCodeBecomesAUserWhoIsThenLoggedIn() {
        click(tab(openLogin(new ArrayList<>()), LoginPasswordFragment.class).findViewById(R.id.tv_login_register));
        Activity register = open(nextStarted()).get();
        View form = register.getWindow().getDecorView();
        click(form.findViewById(R.id.tv_register_agreement));
        TextView agreement = open(nextStarted()).get().findViewById(R.id.tv_agreement);
        // The agreement screen shows the fixed text from Constants.
        assertEquals(Constants.sum.REGISTER_AGREEMENT, agreement.getText().toString());

        type(form, R.id.et_register_username, "13800000001");
        // Asking a code for a registered number is refused by the server.
        click(form.findViewById(R.id.tv_register_get_code));
        waitFor(() -> "该手机号已注册".equals(toast()));
        type(form, R.id.et_register_code, "123456");
        click(form.findViewById(R.id.tv_register_register));
        // The password is checked on the device before any request, so the toast is immediate.
        assertEquals("请输入密码", toast());                           // no account without its password
        type(form, R.id.et_register_pass, "abc123");
        click(form.findViewById(R.id.tv_register_register));
        // The server refuses the registered number again, and the loading dialog must be closed
        // afterwards.
        waitFor(() -> "该手机号已注册".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());

        type(form, R.id.et_register_username, "13900000003");
        // The code is the one the test server issued to the new number after a tap on the get-code
        // button.
        type(form, R.id.et_register_code, sms(server, form.findViewById(R.id.tv_register_get_code), "13900000003"));
        click(form.findViewById(R.id.tv_register_register));
        // Success closes the screen.
        waitFor(register::isFinishing);
        JsonObject user = server.store.where("user", "userName", "13900000003").get(0);
        // The stored password is the one typed earlier, which the form kept.
        assertEquals("abc123", user.get("password").getAsString());
        // The app ends logged in as the new user's id.
        assertEquals(user.get("id").getAsLong(), UserCache.getUserId());
        assertTrue(UserCache.getLoginState());
    }
}
