/*
 * Opens each of two screens while the reset server refuses the stored token, and checks the shared
 * token-error handling: LoginActivity is started next, a toast appears, and the user cache and the
 * OkHttp3Utils token are cleared. Each round logs in again because the previous round cleared the
 * login.
 */
package com.brinomex.mall.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.main.MainUI;
import com.brinomex.mall.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TokenErrTest extends MallTest {

    @Test
    public void aRefusedTokenInAFragmentOrAnActivityClearsTheLoginAndOpensLogin() {
        for (Class<?> screen : new Class<?>[]{MainUI.class, UserInfoActivity.class}) {
            login();
            server.reset();                                   // the server forgets every token
            android.app.Activity a = open(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
            // For MainUI the test clicks the personal tab, which issues the request that gets
            // refused.
            if (screen == MainUI.class) click(a.findViewById(R.id.main_tab_personal));
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda keep the intent it found while nextStarted is
            // polled.
            waitFor(() -> (next[0] = nextStarted()) != null);
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("登录已失效，请重新登录", toast());
            assertFalse(UserCache.getLoginState());
            // -1 is the user id the cache reports once the login is cleared.
            assertEquals(-1L, UserCache.getUserId());
            assertNull(OkHttp3Utils.getInstance().getToken());
        }
    }
}
