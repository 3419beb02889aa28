/*
 * Starts the app from its launcher intent, lets the guide screen's countdown run out, and checks
 * the home tab built from the server's sections: the ad banner, the category entries, the seckill
 * and featured rows, and where each header button and banner page leads. started() turns the next
 * launched intent into "ShortName {extras}", so each click's destination is compared as one
 * string. Login happens only near the end, so the message button is checked both logged out and
 * logged in.
 */
package com.brinomex.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class HomeFragment03Test extends MallTest {

    /** The next started screen: its class name and extras, e.g. "McGoodsDetailActivity {goods_id=1}". */
    private static String started() {
        Intent i = nextStarted();
        // Strips the package from the short class name and the Bundle[ ] wrapper from the extras'
        // text. An intent without extras gives "{}", as in "GrouponActivity {}".
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + (i.getExtras() == null ? "{}" : i.getExtras().toString().replaceAll("Bundle\\[|\\]", ""));
    }

    @Test
    public void theHomeTabShowsTheServersSectionsItsAdsLinkAndTheHeaderOpensItsScreens() {
        // Two copies of goods 3 bring the section to 5 goods, while the home tab shows only 4, so
        // the cut is visible.
        for (int i = 0; i < 2; i++) server.store.insert("goods", server.store.find("goods", 3).deepCopy());   // 5 seckill goods
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));          // the guide's countdown
        // The guide screen starts the main screen once its countdown ends. The controller is kept
        // for the pause and resume further down.
        ActivityController<?> ui = open(nextStarted());
        Activity main = ui.get();
        settle(1500);                                                   // the 6 sections' answers
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_590)).getChildAt(0);
        // The adapter counts all 3 ads, but the pager has built only two pages; the clicks below
        // use those two children, at index 0 and 1.
        assertEquals(3, banner.getAdapter().getCount());                // the 3 ads: the first two pages are built
        assertEquals(2, banner.getChildCount());
        waitFor(() -> shown(main).contains("精选推荐商品|烟台红富士苹果|"));
        String text = shown(main);
        assertTrue(text, text.contains("|新鲜水果|时令蔬菜|粮油米面|调味品|休闲零食|开锁|限时抢购|更多|"
                + "柑橘橙柚|¥39.90/箱|食用油|¥79.90/桶|坚果炒货|¥99.00/盒|柑橘橙柚|¥39.90/箱|||团购专区|"));   // 4 of the 5
        assertTrue(text.contains("|社区团购|邻里拼团，次日送达|限时秒杀|每日10点，好货低价|品类精选专区|苹果梨|¥29.90|"));
        click(row(find(main.getWindow().getDecorView(), "团购专区")));
        assertEquals("GrouponActivity {}", started());                  // PromotionsTest opens it so
        assertTrue(shown(main).contains("|开锁|"));
        click(row(find(main.getWindow().getDecorView(), "开锁")));        // the fixed entry: the user's locks
        assertEquals("BleOpenAllActivity {ble_is_permission=false}", started());
        click(row(find(main.getWindow().getDecorView(), "新鲜水果")));
        String category = started();
        assertTrue(category, category.startsWith("MenuCategoryActivity {") && category.contains("classify_position=0"));
        click(banner.getChildAt(0));
        assertEquals("McGoodsDetailActivity {goods_id=1}", started());
        click(banner.getChildAt(1));
        assertEquals("ShopActivity {shop_id=2}", started());
        ui.pause().resume();                                            // auto-play goes on after a pause
        // Idling 3.1 s after the resume must leave the banner on its second page, showing that
        // auto-play restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, banner.getCurrentItem());

        click(main.findViewById(R.id.home_category));
        assertEquals("CategoryActivity {classify_position=0}", started());
        click(main.findViewById(R.id.home_search));
        assertEquals("SearchGoodsActivity {}", started());
        click(main.findViewById(R.id.tv_home_location));
        assertEquals("LocationActivity {}", started());
        click(main.findViewById(R.id.home_head_msg));
        // Logged out, the message button leads to login; after login() the same button opens the
        // message center.
        assertEquals("LoginActivity {}", started());
        login();
        click(main.findViewById(R.id.home_head_msg));
        assertEquals("MessageCenterActivity {}", started());
    }
}
