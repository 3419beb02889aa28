/*
 * Exercises the verification presenters without any screens: the state before applying, a refused
 * and an accepted send, a refused resend while the first is under review, and the state read back
 * afterwards.
 */
package com.brinomex.mall.certification;

import static org.junit.Assert.assertEquals;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;

import org.junit.Test;

public class UserVerifyPresenterTest extends MallTest {

    @Test
    public void aVerificationIsStoredForReviewOnce() {
        login();
        server.store.table("userverify").clear();
        Recorder r = new Recorder();
        CheckVerifyPresenter.IVerifyStateView state = r.view(CheckVerifyPresenter.IVerifyStateView.class);
        new CheckVerifyPresenter(state).GET(getClass(), null, false);
        r.next();
        // With no row stored, the state reports approveStatus -1.
        assertEquals(-1, (int) ((UserVerify) r.args[0]).getApproveStatus());

        UserVerify vo = new UserVerify();
        vo.setRealName("张三");
        // Ten digits are refused as an id number, while the 18-character number set below passes.
        vo.setNumber("1101011990");
        vo.setFrontPhoto("userPhoto/a.jpg");
        vo.setBackPhoto("userPhoto/b.jpg");
        IOkBaseView view = r.view(IOkBaseView.class);
        new UserVerifyPresenter(view).POST(getClass(), vo, false);
        assertEquals("onResult UserVerifyPresenter 请输入正确的身份证号 false", r.next());
        vo.setNumber("11010119900307451X");
        new UserVerifyPresenter(view).POST(getClass(), vo, false);
        assertEquals("onResult UserVerifyPresenter 提交成功，请等待审核 true", r.next());
        // A resend is refused while the earlier send is still under review.
        new UserVerifyAgainPresenter(view).POST(getClass(), vo, false);
        assertEquals("onResult UserVerifyAgainPresenter 实名认证审核中，请耐心等待 false", r.next());
        new CheckVerifyPresenter(state).GET(getClass(), null, false);
        r.next();
        // The state now reads 10, the same status the certification test finds on a freshly sent
        // row.
        assertEquals(10, (int) ((UserVerify) r.args[0]).getApproveStatus());
    }
}
