/*
 * Walks the forgotten-password flow from the login screen's link. Step one checks the phone number
 * with an SMS code taken from the shared login test helpers, then finishes. Step two sets the new
 * password and refuses two entries that differ. The login screen is then opened again, where the
 * old password 654321 is rejected and the new one logs in.
 */
package com.brinomex.mall.password;

import static com.brinomex.mall.login.LoginActivityTest.openLogin;
import static com.brinomex.mall.login.LoginActivityTest.sms;
import static com.brinomex.mall.login.LoginActivityTest.tab;
import static com.brinomex.mall.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.login.LoginPasswordFragment;

import org.junit.Test;

import java.util.ArrayList;

public class ForgetPasswordTest extends MallTest {

    @Test
    public void aForgetCodeSetsTheNewPasswordWhichThenLogsInInsteadOfTheOld() {
        click(tab(openLogin(new ArrayList<>()), LoginPasswordFragment.class).findViewById(R.id.tv_login_forget));
        Activity step1 = open(nextStarted()).get();
        View form = step1.getWindow().getDecorView();
        type(form, R.id.et_forget_phonenum, "13800000002");
        type(form, R.id.et_forget_recode, sms(server, form.findViewById(R.id.bt_forget_get_code), "13800000002"));
        click(form.findViewById(R.id.forget_next));
        // Step one finishes right on the tap, and step two opens from the intent it started.
        assertTrue(step1.isFinishing());
        Activity step2 = open(nextStarted()).get();
        form = step2.getWindow().getDecorView();
        type(form, R.id.et_findpass_pass1, "abcdef");
        type(form, R.id.et_findpass_pass2, "abcdeg");
        click(form.findViewById(R.id.bt_findpass));
        // The mismatch toast is checked without waiting, so it comes from the screen before any
        // request.
        assertEquals("两次输入的密码不一致", toast());
        type(form, R.id.et_findpass_pass2, "abcdef");
        click(form.findViewById(R.id.bt_findpass));
        // Success needs the server's answer, so the test waits for the screen to finish.
        waitFor(step2::isFinishing);
        assertEquals("密码修改成功", toast());

        FragmentActivity login = openLogin(new ArrayList<>());
        form = tab(login, LoginPasswordFragment.class);
        type(form, R.id.et_login_phonenum, "13800000002");
        type(form, R.id.et_login_password, "654321");
        click(form.findViewById(R.id.tv_login_login));
        // 654321 is user 2's password before the reset, the one the message center test logs in
        // with.
        waitFor(() -> "密码错误".equals(toast()));
        type(form, R.id.et_login_password, "abcdef");
        click(form.findViewById(R.id.tv_login_login));
        waitFor(login::isFinishing);
    }
}
