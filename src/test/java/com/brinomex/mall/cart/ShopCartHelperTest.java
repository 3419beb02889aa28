/*
 * Checks how ShopCartHelper splits a list of stores into header and child lists, and how
 * ShopCartAdapter's select-all reports the check state, the total price and the checked goods. The
 * helper's output feeds the adapter. The listener below keeps the adapter's last callbacks in
 * fields, so the assertions read those fields after each call.
 */
package com.brinomex.mall.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ex.GoodsCartShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart screen's split of the stores and their goods, and the selection totals over it. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartHelperTest {

    /**
     * These fields hold the latest values the adapter passed to the listener; the other listener
     * callbacks are not exercised here.
     */
    private boolean checkAll;
    private BigDecimal total;
    private List<GoodsCart> checked;

    private final NormalShopCartListener listener = new NormalShopCartListener() {
        @Override public void checkBoxStateChange(boolean all) { checkAll = all; }
        @Override public void changeTotalPrice(BigDecimal price) { total = price; }
        @Override public void showNormalCheckedGoodsList(List<GoodsCart> data) { checked = data; }
        @Override public void onCartAdd(GoodsCart data) { }
        @Override public void onCartSub(GoodsCart data) { }
        @Override public void onDeleteGoods(GoodsCart data) { }
    };

    @Test
    public void selectAllTotalsEveryStoresGoodsAndDeselectAllClears() {
        // The fruit store's goods come to 37.50 + 8.00 = 45.50, and the snacks store's to 9.90.
        GoodsCartShow fruit = show(cart("12.50", 3), cart("8.00", 1));
        GoodsCartShow snacks = show(cart("0.99", 10));
        ShopCartHelper helper = new ShopCartHelper();
        helper.fixShopCartData(Arrays.asList(snacks));
        helper.fixShopCartData(Arrays.asList(fruit, snacks));      // a reload replaces the last split
        assertEquals(Arrays.asList(fruit, snacks), helper.getHeadData());
        // Each store's child list is that store's own goods list, not a copy, so a check the
        // adapter sets on a child shows on the store's goods.
        assertSame(fruit.getGoodsCarts(), helper.getChildData().get(0));

        // The lists are copied, but their elements are still the stores' goods, so the check flags
        // asserted below are read from fruit and snacks directly.
        ShopCartAdapter adapter = new ShopCartAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(helper.getHeadData()), new ArrayList<>(helper.getChildData()), 1, listener);
        adapter.reCalculateGoodsCount();
        adapter.onSelectAll(true);
        assertTrue(checkAll);
        assertEquals(new BigDecimal("55.40"), total);             // 12.50 × 3 + 8.00 + 0.99 × 10
        assertEquals(3, checked.size());
        assertTrue(snacks.getGoodsCarts().get(0).isCheck());      // the stores' own goods are checked

        adapter.onSelectAll(false);
        assertFalse(checkAll);
        // BigDecimal.equals compares scale, so the cleared total must be exactly 0.00, with two
        // decimals.
        assertEquals(new BigDecimal("0.00"), total);
        assertTrue(checked.isEmpty());
        assertFalse(fruit.getGoodsCarts().get(1).isCheck());
    }

    /**
     * Puts the goods in a new ArrayList and leaves the store name unset.
     */
    private static GoodsCartShow show(GoodsCart... carts) {
        GoodsCartShow show = new GoodsCartShow();
        show.setGoodsCarts(new ArrayList<>(Arrays.asList(carts)));
        return show;
    }

    /**
     * A cart row with only a price and a count. The price string keeps its scale, so 8.00 stays at
     * two decimals.
     */
    private static GoodsCart cart(String price, int count) {
        GoodsCart cart = new GoodsCart();
        cart.setPrice(new BigDecimal(price));
        cart.setGoodsCount(count);
        return cart;
    }
}
