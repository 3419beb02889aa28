/*
 * Drives the store screens against the test server. Store 3's detail page is checked for its
 * featured goods and grid, and a logged-out tap on favourite must open the login screen. A
 * logged-in user then toggles store 1's favourite off and on while the stored favourite rows are
 * counted. Tapping store 2's second category must start the goods list with that category's ids.
 */
package com.brinomex.mall.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoreDetailActivityTest extends MallTest {

    /**
     * Both StoreDetailActivity and StoreCategoryActivity are opened here with the store id under
     * the key store_id, and the helper returns the created screen.
     */
    private static Activity open(Class<?> cls, long storeId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("store_id", storeId)).get();
    }

    @Test
    public void storeDetailShowsTheStoreThenItsGoodsAndTogglesTheFavouriteCategoriesOpenTheirGoods() {
        Activity detail = open(StoreDetailActivity.class, 3);
        waitFor(() -> shown(detail).contains("内蒙古风干牛肉干|"));
        String text = shown(detail);
        // two featured goods above, the rest in the grid
        assertTrue(text, text.endsWith("零食小铺|零食小铺|收藏||每日坚果礼盒||手工蛋黄酥|内蒙古风干牛肉干||¥59.90|"));
        click(detail.findViewById(R.id.store_detail_favorite));
        assertEquals("com.brinomex.mall.login.LoginActivity", nextStarted().getComponent().getClassName());

        login();
        Activity mine = open(StoreDetailActivity.class, 1);
        waitFor(() -> shown(mine).contains("已收藏|"));
        click(mine.findViewById(R.id.store_detail_favorite));
        waitFor(() -> shown(mine).contains("|收藏|"));
        assertEquals(1, server.store.where("favorite", "storeId", 1).size());      // user 2's stays
        click(mine.findViewById(R.id.store_detail_favorite));
        waitFor(() -> shown(mine).contains("已收藏|"));
        // Favouriting again brings the count back to exactly two, so one row is added back rather
        // than duplicated.
        assertEquals(2, server.store.where("favorite", "storeId", 1).size());

        Activity categories = open(StoreCategoryActivity.class, 2);
        waitFor(() -> shown(categories).contains("大米|食用油|"));
        ListView list = categories.findViewById(R.id.global_normal_listview);
        // Position 1 is the second category, and the goods list must receive its id 13 and the key
        // 6.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent goods = nextStarted();
        assertEquals("com.brinomex.mall.goods.GoodsListActivity", goods.getComponent().getClassName());
        assertEquals(13L, goods.getLongExtra("id", -1));
        assertEquals(6, goods.getIntExtra("GoodsKey", -1));
    }
}
