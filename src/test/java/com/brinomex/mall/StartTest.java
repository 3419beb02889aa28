/*
 * Checks the app's start in two ways. A full AppStart run must record screen texts that contain
 * the seeded server data before and after login. A skip from the guide must start MainUI exactly
 * once, even after the countdown would have run out.
 */
package com.brinomex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brinomex.mall.login.GuideActivity;
import com.brinomex.mall.main.MainUI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** The start as README runs it: the launcher reaches MainUI, and each tab shows the server's data. */
public class StartTest extends MallTest {

    @Test
    public void theLauncherReachesMainUiWhoseTabsShowTheServersData() throws Exception {
        // AppStart is used as a plain object here, so its run() shares this test's runner and
        // freshly reset server; screens maps each title to that screen's text.
        AppStart start = new AppStart();
        start.run();
        Map<String, String> s = start.screens;
        assertTrue(s.get("首页").contains("新鲜水果"));                 // the server's goods classes
        assertTrue(s.get("健康餐").contains("高血压"));                 // the server's diseases
        // Recorded before the login, so this tab still shows the logged-out label.
        assertTrue(s.get("我的").contains("未登录"));
        assertTrue(s.get("我的（已登录）").contains("张三"));
        assertTrue(s.get("购物车（已登录）").contains("烟台红富士苹果"));  // the seeded user's cart
        assertTrue(s.containsKey("家厨"));
    }

    @Test
    public void skippingTheGuideOpensMainUiOnce() {
        Activity guide = open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).get();
        shadowOf(Looper.getMainLooper()).idle();
        click(guide.findViewById(R.id.tv_skip));
        assertEquals(MainUI.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // past the countdown
        // A second MainUI start fired by the countdown would show up here as a non-null intent.
        assertNull(nextStarted());
    }
}
