/*
 * Exercises the order-filling screen, both from a cart checkout and from a buy-now entry. The
 * checkout path takes its rows from the static selection in ShopCartFragment. The test sets that
 * selection, and the @After hook resets it so it cannot leak into the next test. The first test
 * picks an address, a coupon and a delivery slot through their own screens and dialog, places the
 * orders, and checks the pay screen, the stored orders, the emptied cart and the used coupon. The
 * second test checks that ordering is refused without a price or without an address.
 */
package com.brinomex.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.main.ShopCartFragment;
import com.brinomex.mall.pay.PayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FillOrderActivityTest extends MallTest {

    /**
     * The selection is static and outlives every activity, so it is cleared after each test
     * whatever the test left in it.
     */
    @After
    public void noSelection() {
        ShopCartFragment.mCheckedData = new ArrayList<>();
    }

    @Test
    public void choosesAddressCouponAndTimeThenPlacesTheOrdersAndPays() {
        login();
        ShopCartFragment.mCheckedData = new ArrayList<>();                // the cart's checkout: rows 1-3, two stores
        // The rows are built from the server's goodscart table, so the screen sends the same cart
        // ids the server prices.
        for (long id = 1; id <= 3; id++) ShopCartFragment.mCheckedData.add(cart(id));
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), FillOrderActivity.class)
                .putExtra("goods_price", "150.10")).get();
        waitFor(() -> shown(a).contains("|¥156.10|"));                  // 150.10 + freight 6.00
        waitFor(() -> shown(a).contains("|张三|13800000001|浙江省杭州市西湖区文三路 1 号 2 单元 301|"));

        click(a.findViewById(R.id.ll_orderinfo_top));
        Intent started = nextStarted();
        Activity address = open(started).get();
        waitFor(() -> find(address.getWindow().getDecorView(), "浙江省杭州市西湖区古墩路 8 号 1 单元 102") != null);
        ListView list = address.findViewById(R.id.lv_address_info);
        // getPositionForView turns the found address text into its list index, which
        // performItemClick needs.
        shadowOf(list).performItemClick(list.getPositionForView(find(list, "浙江省杭州市西湖区古墩路 8 号 1 单元 102")));
        back(a, started, address);

        click(a.findViewById(R.id.sc_choose_platform_coupon));
        started = nextStarted();
        Activity coupon = open(started).get();
        waitFor(() -> shown(coupon).contains("全场通用，满50元可用"));
        shadowOf((ListView) coupon.findViewById(R.id.coupon_list)).performItemClick(0);
        click(coupon.findViewById(R.id.btn_confirm));
        back(a, started, coupon);
        // The coupon lowers the payable from 156.10 to 151.10, a discount of 5.00.
        waitFor(() -> shown(a).contains("|¥151.10|"));

        click(a.findViewById(R.id.sc_send_time));                         // the first slot by default
        waitFor(() -> shown(a).contains("|今天 14:00-16:00|"));
        // The second tap opens the slot dialog. Its views are searched through the latest dialog's
        // decor view.
        click(a.findViewById(R.id.sc_send_time));
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shown(dialog);
        click(row(find(dialog, "16:00-18:00")));
        click(dialog.findViewById(R.id.tv_confirm));
        ((EditText) a.findViewById(R.id.remark)).setText("放门卫");
        assertTrue(shown(a).contains("|浙江省杭州市西湖区古墩路 8 号 1 单元 102|"));
        assertTrue(shown(a).contains("|今天 16:00-18:00|"));

        click(a.findViewById(R.id.bt_payOrder));
        waitFor(() -> a.isFinishing());
        assertEquals("下单成功", toast());
        Intent pay = nextStarted();                                       // the pay screen over the order list
        assertEquals(OrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Two order numbers, because the three checked cart rows come from two stores and each
        // store gets its own order.
        assertEquals(Arrays.asList("2025060900010", "2025060900011"), pay.getStringArrayListExtra("pay_ids"));
        // The pay screen shows the discounted 151.10 with the 6.00 freight included in it.
        assertTrue(shown(open(pay).get()).contains("|¥151.10|（含运费¥6.00）|"));
        JsonObject first = server.store.find("orderform", 10), second = server.store.find("orderform", 11);
        // Both orders are stored with status 10, the to-pay state, and order 10 also keeps the
        // picked address id 2 and the remark. The remark is read with getAsString so it is
        // compared without JSON quotes.
        assertEquals("10 2 放门卫 10", first.get("status") + " " + first.get("orderAddressId") + " "
                + first.get("remark").getAsString() + " " + second.get("status"));
        // The delivery time joins today's date with the picked 16:00-18:00 slot, so the expected
        // text is built from the current date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 16:00-18:00", first.get("deliveryTime").getAsString());
        // Ordering removes the cart row and marks coupon 1 as used.
        assertNull(server.store.find("goodscart", 1));
        assertTrue(server.store.find("usercoupon", 1).get("use").getAsBoolean());
    }

    @Test
    public void ordersOnlyWithAPriceAndAnAddress() {
        login();
        // Removing every address of user 1 makes the second screen show its no-address hint.
        server.store.table("useraddress").removeIf(r -> r.get("userId").getAsLong() == 1);
        Activity a = buyNow(cart(4));                                     // user 2's cart row: no price
        // Waiting for a toast lets the failed price request finish before the totals are checked.
        waitFor(() -> toast() != null);
        // Without a price, both the freight and the payable stay 0.00.
        assertTrue(shown(a).contains("|（含运费¥0.00）|应付金额：|¥0.00|"));
        click(a.findViewById(R.id.bt_payOrder));
        assertEquals("订单价格获取失败", toast());

        Activity b = buyNow(cart(1));
        waitFor(() -> shown(b).contains("|¥59.80|"));
        waitFor(() -> b.findViewById(R.id.no_address_des).getVisibility() == android.view.View.VISIBLE);
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(b.isFinishing());                                     // only back asks to leave
        click(b.findViewById(R.id.bt_payOrder));
        assertEquals("请选择收货地址", toast());
        // Nine is the seeded order count, so neither refused attempt stored an order.
        assertEquals(9, server.store.table("orderform").size());
    }

    /**
     * Opens the screen in buy-now mode with one cart row and a fixed goods price of 59.80, passed
     * as a string extra.
     */
    private Activity buyNow(GoodsCart cart) {
        return open(new Intent(RuntimeEnvironment.getApplication(), FillOrderActivity.class).putExtra("buy_now", true)
                .putExtra("CART", cart).putExtra("goods_price", "59.80")).get();
    }

    /**
     * Maps the server's stored cart row of that id onto a GoodsCart bean with Gson.
     */
    private GoodsCart cart(long id) {
        return new Gson().fromJson(server.store.find("goodscart", id), GoodsCart.class);
    }
}
