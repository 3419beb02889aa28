/*
 * Tests the shop screen: its header, adding a hot goods to the cart, the all-goods tab's sort tabs
 * and category popup, its paging by 20, and the hot-goods pager refreshed. openShop sets the
 * fields shop and all, waiting until the all-goods fragment has a view and its first page. goods()
 * and tap() read that view, so they work only after openShop.
 */
package com.brinomex.mall.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.category.CategoryGoodsAdapter;
import com.brinomex.mall.store.gallery.ShopHotGoodsAdapter02;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

public class ShopActivityTest extends MallTest {

    private FragmentActivity shop;
    private View all;

    private void openShop(long id) {
        shop = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_id", id)).get();
        waitFor(() -> {
            // This runs on every poll and takes the view of the all-goods fragment once that
            // fragment exists.
            for (Fragment f : shop.getSupportFragmentManager().getFragments()) if (f instanceof ShopAllGoodsFragment) all = f.getView();
            return all != null && !goods().isEmpty();                // its first page is in
        });
    }

    /** The goods the all-goods tab lists. */
    private List<Goods> goods() {
        // Returns the data list of the adapter in the all-goods tab's list.
        return ((CategoryGoodsAdapter) ((RecyclerView) all.findViewById(R.id.global_recyclerview)).getAdapter()).getData();
    }

    /** Taps the all-goods tab of that position and waits for its first page. */
    private String tap(int tab) {
        ((View) ((TabLayout) all.findViewById(R.id.tabLayout)).getTabAt(tab).getCustomView().getParent()).performClick();
        waitFor(() -> !goods().isEmpty());
        // The first name is returned so callers can check the order that the tab applied.
        return goods().get(0).getGoodsName();
    }

    @Test
    public void theShopShowsTheStoreItsHotGoodsToCartAllGoodsAndDetails() {
        login();
        openShop(1);
        String text = shown(shop);
        // The whole screen text is the failure message.
        assertTrue(text, text.contains("鲜果时光|客服|分享|热销商品|全部商品|店铺详情|赣南脐橙|"));
        assertTrue(text.contains("生鲜果蔬|") && text.contains("08:00~21:30|") && text.contains("满 59 元免配送费，坏果包赔。|"));
        click(row(find(shop.getWindow().getDecorView(), "农家土鸡蛋")).findViewById(R.id.iv_add_cart));
        // Adding the eggs stores one cart row for goods 7.
        waitFor(() -> server.store.where("goodscart", "goodsId", 7).size() == 1);
        assertEquals("烟台红富士苹果", goods().get(0).getGoodsName());
        assertEquals(7, goods().size());                        // not the strawberry off sale

        // Shop 9 does not exist, so the screen only raises a toast.
        open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_id", 9L));
        waitFor(() -> "店铺不存在".equals(toast()));
    }

    @Test
    public void sortTabsSendTheirFieldAndOrderEachTabTogglesItsOwnAndTheCategoryPopupFilters() {
        openShop(1);
        assertEquals("泰国金枕榴莲", tap(1));                    // price, high first
        assertEquals("有机小白菜", tap(1));                      // again: low first
        assertEquals("赣南脐橙", tap(2));                        // sales start high first, whatever price was
        assertEquals("泰国金枕榴莲", tap(2));
        assertEquals("有机小白菜", tap(1));                      // price keeps its own direction
        for (int i = 0; i < 3; i++) assertEquals("烟台红富士苹果", tap(0));   // the overall order has no direction
        assertEquals("烟台红富士苹果", tap(3));                  // the category tab keeps the sort
        // Tapping the category tab shows the popup, read as the app's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertTrue(shown(content), shown(content).startsWith("苹果梨|柑橘橙柚|"));
        GridView grid = content.findViewById(R.id.gv_category);
        // Picks the second category and confirms it.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        content.findViewById(R.id.tv_positive).performClick();
        // The filter leaves one goods, and the popup closes.
        waitFor(() -> goods().size() == 1);
        assertEquals("赣南脐橙", goods().get(0).getGoodsName());
        assertTrue(!popup.isShowing());
        assertEquals("赣南脐橙", tap(2));                        // the filter stays with the sort
        assertEquals(1, goods().size());
    }

    @Test
    public void allGoodsPageBy20LoadMoreAppendsAnEmptyPageEndsAndATabRestartsAtPage1() {
        // 14 copies of goods 1 plus the shop's 7 make 21 goods: 20 on page 1, 1 on page 2, none on
        // page 3.
        JsonObject apple = server.store.find("goods", 1);
        for (int i = 0; i < 14; i++) server.store.insert("goods", apple.deepCopy());
        openShop(1);
        waitFor(() -> goods().size() == 20);
        RecyclerView list = all.findViewById(R.id.global_recyclerview);
        list.scrollToPosition(20);                              // to the end: page 2 (one), then page 3 (none)
        waitFor(() -> {
            // Each poll lets 50 ms of main-looper time pass, so delayed load-more work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shown(list).endsWith("没有更多了|");
        });
        assertEquals(21, goods().size());
        list.scrollToPosition(0);
        // A new tab restarts at page 1, so the count falls back to 20.
        tap(1);
        waitFor(() -> goods().size() == 20);
        ((View) ((TabLayout) all.findViewById(R.id.tabLayout)).getTabAt(2).getCustomView().getParent()).performClick();
        list.scrollBy(0, 300);                                  // before the tab's answer: the list knows it is empty
        // The tab still ends with exactly its first page of 20, with no page appended.
        waitFor(() -> goods().size() == 20);
    }

    @Test
    public void hotGoodsPagerShowsTheGoodsOfARefresh() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);                             // pages are made only in a window
        // The adapter starts with one goods named 旧, which is replaced below.
        ShopHotGoodsAdapter02 adapter = new ShopHotGoodsAdapter02(Collections.singletonList(hot("旧")), null);
        pager.setAdapter(adapter);
        // Measuring makes the pager create its pages. Measuring again after refresh makes it show
        // the new list.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        adapter.refresh(Collections.singletonList(hot("新")));
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The first text shown is the refreshed name, not the old one.
        assertTrue(shown(pager), shown(pager).startsWith("新|"));
    }

    private static Goods hot(String name) {
        // Only the name and the sale price are set on the goods.
        Goods g = new Goods();
        g.setGoodsName(name);
        g.setSalePrice(BigDecimal.ONE);
        return g;
    }
}
