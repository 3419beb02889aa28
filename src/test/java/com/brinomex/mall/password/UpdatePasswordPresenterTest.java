package com.brinomex.mall.password;

import static org.junit.Assert.assertEquals;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.sms.ISmsCodeView;
import com.brinomex.mall.sms.PasswordSmsPresenter;

import org.junit.Test;

public class UpdatePasswordPresenterTest extends MallTest {

    @Test
    public void theForgetCodeSetsANewPassword() {
        Recorder r = new Recorder();
        new PasswordSmsPresenter(r.view(ISmsCodeView.class)).POST(getClass(), "13800000002", false);
        assertEquals("onSmsCode true ", r.next());
        User vo = new User();
        vo.setUserName("13800000002");
        vo.setPassword("12345");
        vo.setSmsCode(Recorder.smsCode(server, "13800000002"));
        IOkBaseView view = r.view(IOkBaseView.class);
        new UpdatePasswordPresenter(view).POST(getClass(), vo, false);
        assertEquals("onResult UpdatePasswordPresenter 密码长度不能少于6位 false", r.next());
        vo.setPassword("abcdef");
        new UpdatePasswordPresenter(view).POST(getClass(), vo, false);
        assertEquals("onResult UpdatePasswordPresenter 密码修改成功 true", r.next());
        assertEquals("abcdef", server.store.find("user", 2).get("password").getAsString());
    }
}
