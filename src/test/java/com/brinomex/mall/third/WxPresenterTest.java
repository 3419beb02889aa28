package com.brinomex.mall.third;

import static org.junit.Assert.assertEquals;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.bean.WxBindVo;
import com.brinomex.mall.sms.ISmsCodeView;
import com.brinomex.mall.sms.PasswordSmsPresenter;

import org.junit.Test;

public class WxPresenterTest extends MallTest {

    @Test
    public void anUnboundWechatAccountIsBoundToAPhoneAndThenLogsIn() {
        Recorder r = new Recorder();
        WxCheckView check = r.view(WxCheckView.class);
        new WxCheckPresenter(check).GET(getClass(), "wx_union_1", false);
        assertEquals("onWxNoExistence", r.next());

        WxBindVo vo = new WxBindVo();
        vo.setUserName("13900000009");
        vo.setUnionid("wx_union_1");
        BindWxView bind = r.view(BindWxView.class);
        new BindWxPresenter(bind).POST(getClass(), vo, false);
        assertEquals("onBindFail 用户未注册", r.next());
        new PasswordSmsPresenter(r.view(ISmsCodeView.class)).GET(getClass(), "13800000001", false);
        r.next();
        vo.setUserName("13800000001");
        vo.setSmsCode(Recorder.smsCode(server, "13800000001"));
        new BindWxPresenter(bind).POST(getClass(), vo, false);
        assertEquals("onBindSuccess", r.next());
        new WxCheckPresenter(check).GET(getClass(), "wx_union_1", false);
        assertEquals("onWxExistence", r.next());
    }
}
