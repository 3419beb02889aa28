/*
 * Walks from shop 2's consult button to its service-account list and opens a chat by tapping the
 * one account listed. The tap is made twice, so both the first and a repeated contact must reach
 * the same chat page.
 */
package com.brinomex.mall.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.store.ShopActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CheckChatServiceActivityTest extends MallTest {

    @Test
    public void theShopsServiceButtonListsItsServiceAccountsAndATapOpensTheChat() {
        Activity shop = open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_id", 2L)).get();
        click(shop.findViewById(R.id.tv_consult));
        Activity services = open(nextStarted()).get();
        waitFor(() -> shown(services).contains("在线客服|1号客服|"));
        assertTrue(!shown(services).contains("2号客服"));              // store 2 has one account
        for (int i = 0; i < 2; i++) {                                    // added as a friend first, then straight in
            click(row(find(services.getWindow().getDecorView(), "1号客服")));
            Intent[] chat = {null};
            // The chat intent is started only after an asynchronous step, so the test waits until
            // one appears.
            waitFor(() -> (chat[0] = nextStarted()) != null);
            assertEquals("与 store2_service1 聊天中|", shown(open(chat[0]).get()));
        }
    }
}
