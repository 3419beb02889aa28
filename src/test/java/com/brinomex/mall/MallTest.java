package com.brinomex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.server.MallServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
        login("13800000001", "123456", 1L);
    }

    /** Logs a seeded user in, as login() does. */
    protected void login(String phone, String password, long userId) {
        final boolean[] done = {false};
        OkHttp3Utils.getInstance().post(getClass(), "user/login",
                "{\"userName\":\"" + phone + "\",\"password\":\"" + password + "\"}", new OkHttp3Utils.ResultCallback() {
                    @Override public void onResponse(String body) { done[0] = true; }
                    @Override public void onFailure(String error) { }
                });
        waitFor(() -> done[0]);
        UserCache.setUserId(userId);
        UserCache.setLoginState(true);
    }

    /** Starts the activity an intent names, through create/start/resume, as the system would. */
    protected static ActivityController<? extends Activity> open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started (null when none), to be opened with open(). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A click as a user makes it: xUtils drops a click within 300 ms of the previous one. */
    protected static void click(View v) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending answers arrive: runs the main looper for a while. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast shown. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
