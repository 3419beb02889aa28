package com.brinomex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.android.xutils.http.OkHttp3Utils;
import com.brinomex.mall.ble.BleStateHelper;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.server.MallServer;
import com.vise.baseble.BleHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/**
 * Base of the Robolectric tests: the app talks to the server stand-in (its settings point there),
 * whose store is back to the seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTest {

    protected final MallServer server = MallServer.get();

    @Before
    public void resetServer() throws ReflectiveOperationException {
        server.reset();
        // Singletons outlive a test in the shared sandbox: drop the receivers and links earlier tests left.
        for (Class<?> single : new Class<?>[]{LocalBroadcastManager.class, BleStateHelper.class}) {
            for (Field field : single.getDeclaredFields()) {
                if (field.getType() == single) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        BleHelper.getInstance().clear();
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

    /** Hands the result the started activity set back to the activity that started it. */
    protected static void back(Activity caller, Intent started, Activity callee) {
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Runs the steps while the server answers the api by that route, then puts the api's own route back. */
    protected void withRoute(String api, MallServer.Route route, Runnable steps) {
        MallServer.Route real = server.route(api);
        server.route(api, route);
        try {
            steps.run();
        } finally {
            server.route(api, real);
        }
    }

    /** Picks a photo as a user does: taps the view, 从相册选择, and the gallery answers with a small PNG. */
    protected static void pickPhoto(Activity a, int viewId) throws IOException {
        click(a.findViewById(viewId));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The texts of the visible views, each followed by "|"; lists are laid out tall enough to bind every row. */
    protected static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    protected static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof RecyclerView || v instanceof AbsListView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 8000);
        }
        StringBuilder text = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) text.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return text.toString();
    }

    /** The first visible view showing the text (after shown() laid the lists out), or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row a view is in. */
    protected static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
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
