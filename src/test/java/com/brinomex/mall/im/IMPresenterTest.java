/*
 * Calls the IM presenters with Recorder views. Each callback is read back as its name plus
 * message, and the last callback's arguments are kept in args. Logged out, the identity request
 * gets the token error; logged in, it gets the info. The service request hands back store 1's two
 * accounts.
 */
package com.brinomex.mall.im;

import static org.junit.Assert.assertEquals;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;

import org.junit.Test;

import java.util.List;

public class IMPresenterTest extends MallTest {

    @Test
    public void theUsersIMIdentityNeedsALoginAndAStoreListsItsServiceAccounts() {
        Recorder r = new Recorder();
        SelfIMInfoPresenter.IMView im = r.view(SelfIMInfoPresenter.IMView.class);
        new SelfIMInfoPresenter(im).GET(getClass(), null, false);
        assertEquals("onTokenErr 登录已失效，请重新登录", r.next());
        login();
        new SelfIMInfoPresenter(im).GET(getClass(), null, false);
        assertEquals("onIMInfo", r.next());

        new StoreServicePresenter(r.view(StoreServicePresenter.IServiceListView.class)).GET(getClass(), "1", false);
        r.next();
        List<?> list = (List<?>) r.args[0];
        assertEquals(2, list.size());
        assertEquals("store1_service2", ((StoreService) list.get(1)).getServiceId());
    }
}
