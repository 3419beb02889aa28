package com.brinomex.mall.sms;

import static org.junit.Assert.assertEquals;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.login.CheckLoginCodePresenter;
import com.brinomex.mall.login.IUserInfoView;
import com.brinomex.mall.login.UserSelfInfoPresenter;
import com.brinomex.mall.register.RegisterPresenter;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SmsCodeTest extends MallTest {

    private final Recorder r = new Recorder();

    @Test
    public void registerNeedsTheRightCodeForANewPhone() {
        ISmsCodeView sms = r.view(ISmsCodeView.class);
        new RegisterSmsPresenter(sms).GET(getClass(), "13800000001", false);
        assertEquals("onSmsCode false 该手机号已注册", r.next());
        new RegisterSmsPresenter(sms).GET(getClass(), "13900000003", false);
        assertEquals("onSmsCode true ", r.next());

        User vo = new User();
        vo.setUserName("13900000003");
        vo.setSmsCode("wrong");
        RegisterPresenter.IRegisterView view = r.view(RegisterPresenter.IRegisterView.class);
        new RegisterPresenter(view).POST(getClass(), vo, false);
        assertEquals("showResult 验证码错误", r.next());
        vo.setSmsCode(Recorder.smsCode(server, "13900000003"));
        new RegisterPresenter(view).POST(getClass(), vo, false);
        r.next();
        // the new token as the param, as RegisterActivity sends it
        new UserSelfInfoPresenter(r.view(IUserInfoView.class)).GET(getClass(), (String) r.args[0], false);
        assertEquals("onUserInfo", r.next());
        assertEquals("13900000003", ((User) r.args[0]).getUserName());
    }

    @Test
    public void aLoginCodeIsUsedOnceAndExpires() {
        ISmsCodeView sms = r.view(ISmsCodeView.class);
        new LoginSmsPresenter(sms).GET(getClass(), "13900000003", false);
        assertEquals("onSmsCode false 该手机号未注册", r.next());
        new LoginSmsPresenter(sms).GET(getClass(), "13800000002", false);
        r.next();
        User vo = new User();
        vo.setUserName("13800000002");
        vo.setSmsCode(Recorder.smsCode(server, "13800000002"));
        CheckLoginCodePresenter.IRegisterView view = r.view(CheckLoginCodePresenter.IRegisterView.class);
        new CheckLoginCodePresenter(view).POST(getClass(), vo, false);
        assertEquals(36, r.next().length() - "openNewWindow ".length());
        new CheckLoginCodePresenter(view).POST(getClass(), vo, false);
        assertEquals("showResult 请先获取验证码", r.next());

        new LoginSmsPresenter(sms).GET(getClass(), "13800000002", false);
        r.next();
        vo.setSmsCode(Recorder.smsCode(server, "13800000002"));
        for (JsonObject row : server.store.table("smscode")) row.addProperty("expires", System.currentTimeMillis() - 1);
        new CheckLoginCodePresenter(view).POST(getClass(), vo, false);
        assertEquals("showResult 验证码已过期，请重新获取", r.next());
    }
}
