package com.brinomex.mall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.bean.LoginVo;
import com.brinomex.mall.bean.User;
import com.brinomex.mall.cache.UserCache;

import org.junit.Test;

public class LoginPresenterTest extends MallTest {

    @Test
    public void passwordLoginFetchesTheUserAndLogoutForgetsTheToken() {
        Recorder r = new Recorder();
        LoginVo vo = new LoginVo();
        vo.setUserName("13800000001");
        vo.setPassword("000000");
        new LoginPresenter(r.view(LoginPresenter.ILoginView.class)).POST(getClass(), vo, false);
        assertEquals("onLoginFail 密码错误", r.next());
        vo.setPassword("123456");
        new LoginPresenter(r.view(LoginPresenter.ILoginView.class)).POST(getClass(), vo, false);
        assertEquals("onLoginSuccess", r.next());

        IUserInfoView view = r.view(IUserInfoView.class);
        new UserSelfInfoPresenter(view).GET(getClass(), "", false);
        assertEquals("onUserInfo", r.next());
        assertEquals("张三", ((User) r.args[0]).getNickName());
        assertNull(((User) r.args[0]).getPassword());
        assertEquals(1L, UserCache.getUserId());
        assertEquals(2, UserCache.getUserLevel());

        new LogoutPresenter(r.view(IOkBaseView.class)).GET(getClass(), null, false);
        assertEquals("onResult LogoutPresenter 退出登录成功 true", r.next());
        new UserSelfInfoPresenter(view).GET(getClass(), "", false);
        assertEquals("onTokenErr 登录已失效，请重新登录", r.next());
    }
}
