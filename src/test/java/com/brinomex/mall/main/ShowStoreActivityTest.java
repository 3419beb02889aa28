/*
 * Drives the store list screen against the in-process server. It seeds extra open stores and
 * closes one. It checks that the first page fills the list, then makes the second page request
 * fail so the list shows its retry row. After a retry it waits for the end-of-list row. It then
 * checks which stores are listed, and that tapping a store row starts the shop screen with that
 * store's id.
 */
package com.brinomex.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.server.MallServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class ShowStoreActivityTest extends MallTest {

    @Test
    public void storesCome20APageLoadMoreAddsTheRestAndATapOpensTheShop() {
        // Nineteen renamed copies of store 3 push the open stores past one page of 20, so a second
        // page has to be loaded.
        for (int i = 0; i < 19; i++) {
            JsonObject store = server.store.find("sellerstore", 3).deepCopy();
            store.addProperty("name", "社区便利店" + i);
            server.store.insert("sellerstore", store);
        }
        // Store 2 is switched off in the server's data, and the closed-store assertion at the end
        // depends on it.
        server.store.find("sellerstore", 2).addProperty("storeStatus", false);
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), ShowStoreActivity.class)).get();
        RecyclerView list = a.findViewById(R.id.global_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 22);            // header, 20 stores, load-more row
        // The failing route lasts only while the nested steps run, so the retry tap after them
        // reaches the normal handler again.
        withRoute("sellerstore/queryStoreList", c -> { throw new MallServer.ApiError("服务器繁忙"); }, () -> {   // page 2 fails
            // Scrolling to position 21, the load-more row, is what asks for page 2.
            list.scrollToPosition(21);
            waitFor(() -> shown(a).endsWith("加载失败，点击重试|"));
        });
        click(row(find(a.getWindow().getDecorView(), "加载失败，点击重试")));   // retry: page 2 (one store), then page 3 (none)
        waitFor(() -> {
            // Each poll advances the main looper by 50 ms, so work the list posts with a delay can
            // run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shown(a).endsWith("没有更多了|");
        });
        String text = shown(a);
        // The notice text following the store name directly means it is shown under that store.
        // The last inserted copy must also be listed.
        assertTrue(text, text.contains("鲜果时光|满 59 元免配送费，坏果包赔。|零食小铺|") && text.contains("社区便利店18|"));
        assertTrue(!text.contains("粮油优选"));                           // closed

        click(row(find(a.getWindow().getDecorView(), "零食小铺")));
        Intent shop = nextStarted();
        assertEquals("com.brinomex.mall.store.ShopActivity", shop.getComponent().getClassName());
        // Id 3 is expected because only store 3 kept the name 零食小铺; every copy was renamed.
        assertEquals(3L, shop.getLongExtra("shop_id", -1));
    }
}
