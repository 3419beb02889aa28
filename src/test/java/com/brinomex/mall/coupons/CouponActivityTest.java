/*
 * Drives the coupon screens: the tabs for coupons to take, taken, and no longer usable; taking a
 * coupon; the store coupon popup; and choosing a coupon for an order. The second test inserts
 * extra coupons for user 1 whose thresholds and validity windows sit just inside or just outside
 * what the cart's amount and the current time allow. It then checks which coupons the chooser
 * lists and what it hands back.
 */
package com.brinomex.mall.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ToOrderForm;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class CouponActivityTest extends MallTest {

    @Test
    public void takingACouponMovesItFromToTakeToTaken() {
        login();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).get();   // as 我的 opens it
        // Each row shows the threshold and the discount with two decimals, the coupon's text, and
        // its date range.
        waitFor(() -> shown(a).contains("|满199.00减20.00|全场通用，满199元可用|使用时间：2024.01.01-2099.12.31|"));
        assertTrue(shown(a).contains("|满100.00减15.00|") && shown(a).contains("|满199.00元可用|"));   // with its spend threshold
        // The coupon that user 1 already holds is left out of the to-take tab.
        assertFalse(shown(a).contains("|满50.00减5.00|"));                  // taken already
        // Tapping the row takes the coupon, and the new usercoupon row 6 links coupon 2 to user 1.
        row(find(a.getWindow().getDecorView(), "满199.00减20.00")).performClick();
        waitFor(() -> "领取成功".equals(toast()));
        JsonObject mine = server.store.find("usercoupon", 6);
        assertEquals(2, mine.get("couponId").getAsInt());
        assertEquals(1, mine.get("userId").getAsInt());

        click(a.findViewById(R.id.coupon_have_coupon_redemption));
        waitFor(() -> shown(a).contains("|满50.00减5.00|"));
        assertTrue(shown(a).contains("|满88.00减10.00|") && shown(a).contains("|满199.00减20.00|"));
        assertFalse(shown(a).contains("|满60.00减8.00|") || shown(a).contains("|满30.00减3.00|"));   // past, used

        click(a.findViewById(R.id.coupon_invalid));
        // The invalid tab gathers the expired and used coupons and leaves out the still-usable
        // one.
        waitFor(() -> shown(a).contains("|满60.00减8.00|") && shown(a).contains("|满30.00减3.00|"));
        ImageView badge = row(find(a.getWindow().getDecorView(), "满60.00减8.00")).findViewById(R.id.is_used);
        // The expired coupon's badge must come from the out-of-date drawable.
        assertEquals(R.drawable.coupon_out_of_date, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertFalse(shown(a).contains("|满50.00减5.00|"));

        click(a.findViewById(R.id.coupon_will_take));
        // Back on the to-take tab, the coupon just taken is gone while the other one stays.
        waitFor(() -> !shown(a).contains("|满199.00减20.00|") && shown(a).contains("|满100.00减15.00|"));

        // Gson reads this JSON leniently, accepting unquoted names and single quotes. The whole
        // numbers then show without decimals in the popup.
        SellerStoreCoupon c = new Gson().fromJson("{price: 15, requirePrice: 100, content: '满100可用'}", SellerStoreCoupon.class);
        // The popup is anchored on the decor view and lists a single coupon.
        new CouponPop().showCouponPop(a, a.getWindow().getDecorView(), Collections.singletonList(c), null);   // lists its coupons
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's text serves as the failure message, so a mismatch shows what was actually
        // drawn.
        assertTrue(shown(pop.getContentView()), pop.isShowing() && shown(pop.getContentView()).contains("|满100减15|满100可用|"));
        click(pop.getContentView().findViewById(R.id.btn_confirm));
        // Confirming dismisses the popup.
        assertFalse(pop.isShowing());
    }

    /**
     * Formats now plus n minutes in the form the coupons' validity fields take. The product n ×
     * 60_000L is computed in long, so it cannot overflow an int.
     */
    private static String minutes(int n) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + n * 60_000L));
    }

    /** A platform coupon of user 1: take off 'price' from 'require', within the dates, used or not. */
    private long coupon(String require, String price, String start, String end, boolean use) {
        // Copies coupon row 1 so the new row keeps its other fields, and removes the id so that
        // insert assigns a fresh one, which is then returned.
        JsonObject c = server.store.find("usercoupon", 1).deepCopy();
        c.remove("id");
        c.addProperty("requirePrice", new BigDecimal(require));
        c.addProperty("price", new BigDecimal(price));
        c.addProperty("validTimeStart", start);
        c.addProperty("validTimeEnd", end);
        c.addProperty("use", use);
        return server.store.insert("usercoupon", c);
    }

    @Test
    public void choosingListsOnlyTheCouponsTheOrdersAmountCanUse() {
        login();
        long exact = coupon("59.80", "6.00", minutes(-1), minutes(1), false);   // cart row 1: 29.90 × 2
        // This threshold is one cent above the cart's 59.80, so the coupon must be left out.
        coupon("59.81", "7.00", minutes(-1), minutes(1), false);
        coupon("10.00", "1.00", minutes(1), minutes(60), false);                // not yet valid
        coupon("10.00", "2.00", minutes(-60), minutes(-1), false);              // ended
        coupon("10.00", "3.00", minutes(-1), minutes(1), true);                 // used
        // Only the cart row id is sent; the server looks up the row to get its amount.
        GoodsCart cart = new GoodsCart();
        cart.setId(1L);
        ToOrderForm vo = new ToOrderForm();                                       // as FillOrderActivity gives it
        vo.setGoodsCarts(Collections.singletonList(cart));
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), ChooseCouponActivity.class)
                .putExtra("type", 1).putExtra("to_cart", vo)).get();
        waitFor(() -> shown(a).contains("|满59.80减6.00|"));
        String shown = shown(a);
        assertTrue(shown.contains("|满50.00减5.00|"));
        // None of these may appear: the coupon one cent too high, the three 10.00 coupons that are
        // outside their window or used, and two coupons seen earlier in the invalid and taken
        // tabs.
        for (String no : new String[]{"59.81减7", "10.00减", "60.00减8", "88.00减10"}) assertFalse(no, shown.contains(no));

        ListView list = a.findViewById(R.id.coupon_list);
        // A null view is passed, so only the position picks the coupon.
        list.performItemClick(null, list.getPositionForView(row(find(list, "满59.80减6.00"))), 0);
        click(a.findViewById(R.id.btn_confirm));
        // The result code and the type come back together with the chosen coupon, which must be
        // the inserted one that matches the amount exactly.
        assertEquals(121, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("type", 0));
        assertEquals(Long.valueOf(exact), ((SellerStoreCoupon) shadowOf(a).getResultIntent().getSerializableExtra("coupon")).getId());
    }
}
