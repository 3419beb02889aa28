package com.brinomex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.server.MallServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the Robolectric tests: the app talks to the server stand-in (its settings point there),
 * whose store is back to the seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTest {

    protected final MallServer server = MallServer.get();

    @Before
    public void resetServer() {
        server.reset();
    }

    /**
     * Logs the seeded user 1 (13800000001) in through the app's networking: the server's token is kept
     * and sent from then on, and UserCache holds the login.
     */
    protected void login() {
        final boolean[] done = {false};
        OkHttp3Utils.getInstance().post(getClass(), "user/login",
                "{\"userName\":\"13800000001\",\"password\":\"123456\"}", new OkHttp3Utils.ResultCallback() {
                    @Override public void onResponse(String body) { done[0] = true; }
                    @Override public void onFailure(String error) { }
                });
        waitFor(() -> done[0]);
        UserCache.setUserId(1L);
        UserCache.setLoginState(true);
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public interface Condition {
        boolean holds();
    }
}
