/*
 * Tests SkuHelper on its own: the buy count it keeps between one and the goods' stock, whether a
 * SKU must be chosen, and its popup's confirm. Messages reach the listener in order, so msgs is
 * checked by position across calls, and confirmed counts accepted confirms. dealWithSku loads new
 * goods into the same helper between cases and resets the count.
 */
package com.brinomex.mall.goods.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.GoodsSku;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SkuHelperTest extends MallTest {

    private final List<String> msgs = new ArrayList<>();
    private int confirmed;
    private final SkuHelper helper = new SkuHelper(new SkuHelper.SkuListener() {
        @Override public void onConfirmAdd() { confirmed++; }
        @Override public void onSkuMsg(String msg) { msgs.add(msg); }
    });

    /**
     * With no SKUs given, the goods gets an empty list rather than null.
     */
    private static Goods goods(int stock, GoodsSku... skus) {
        Goods g = new Goods();
        g.setGoodsStock(stock);
        g.setGoodsSku(Arrays.asList(skus));
        return g;
    }

    private static GoodsSku sku(String info) {
        GoodsSku s = new GoodsSku();
        s.setSkuInfo(info);
        return s;
    }

    @Test
    public void countStaysWithinOneAndTheStock() {
        // Stock 2: the count starts at 1 and cannot go below it. It rises once to 2, then refuses.
        // Each refusal adds one message.
        helper.dealWithSku(goods(2));
        assertEquals(1, helper.getBuyCount());
        assertFalse(helper.subPayNumberOperate());
        assertTrue(helper.addPayNumberOperate());
        assertFalse(helper.addPayNumberOperate());
        assertEquals(2, helper.getBuyCount());
        assertTrue(helper.subPayNumberOperate());
        assertTrue(helper.checkStock());
        assertEquals(Arrays.asList("最少购买1件", "库存不足"), msgs);

        helper.dealWithSku(goods(0));
        // Zero stock starts the count at 0. checkStock fails, and the sold-out message becomes the
        // third entry.
        assertEquals(0, helper.getBuyCount());
        assertFalse(helper.checkStock());
        assertFalse(helper.addPayNumberOperate());
        assertEquals("商品已售罄", msgs.get(2));
    }

    @Test
    public void aSkuMustBeChosenWhereTheGoodsHasSkus() {
        GoodsSku only = sku("5L");
        // A single SKU is chosen at once, so checkStock passes without any choice.
        helper.dealWithSku(goods(5, only));
        assertSame(only, helper.getCheckSku());
        assertTrue(helper.checkStock());

        GoodsSku big = sku("10斤装");
        helper.dealWithSku(goods(5, sku("5斤装"), big));
        // With two SKUs none is chosen in advance, so checkStock refuses with this test's first
        // message.
        assertNull(helper.getCheckSku());
        assertFalse(helper.checkStock());
        assertEquals("请选择商品规格", msgs.get(0));

        // the popup: confirm refused without a SKU, then the chosen SKU is confirmed
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with true, the confirm button carries the add-to-cart text checked below.
        helper.showPopView(activity, activity.getWindow().getDecorView(), true);
        ViewGroup root = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Button confirm = (Button) root.getChildAt(root.getChildCount() - 1);
        assertEquals("加入购物车", confirm.getText().toString());
        confirm.performClick();
        assertEquals(0, confirmed);
        ((RadioButton) ((ViewGroup) root.getChildAt(4)).getChildAt(1)).performClick();
        assertSame(big, helper.getCheckSku());
        confirm.performClick();
        assertEquals(1, confirmed);
        helper.hidePopView();
    }
}
