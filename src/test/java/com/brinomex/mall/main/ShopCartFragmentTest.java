/*
 * Checks the cart tab against the server's cart: the user's rows grouped by store with freight,
 * the total of the checked rows, count changes and deletes sent to the server, and checkout
 * passing the checked total to the order screen. A second test embeds the fragment for a group
 * cart, where each row shows who added it and only the user's own rows can be deleted. total()
 * waits for the footer's 合计 text, so each step waits for the recomputed sum before going on.
 */
package com.brinomex.mall.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShopCartFragmentTest extends MallTest {

    /**
     * The screen the helpers search; it is reassigned when the cart opens from the goods detail.
     */
    private Activity a;

    /** A view of the goods row showing that name. */
    private View inRow(String goods, int id) {
        return row(find(a.getWindow().getDecorView(), goods)).findViewById(id);
    }

    private void total(String price) {
        waitFor(() -> shown(a).contains("|全选|合计：¥|" + price + "|结算|"));
    }

    @Test
    public void listsTheServersCartByStoreTotalsTheSelectionChangesCountsDeletesAndChecksOut() {
        login();
        a = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        click(a.findViewById(R.id.main_tab_cart));
        // All rows start checked: 2 × 29.90 + 3 × 6.80 + 69.90 = 150.10, with freight not added.
        total("150.10");
        assertTrue(shown(a).startsWith("购物车|删除|鲜果时光|运费: ¥0.00|删除||烟台红富士苹果|5斤装|¥29.90|2|删除||有机小白菜||¥6.80|3|"
                + "粮油优选|运费: ¥6.00|删除||五常稻花香大米|5kg|¥69.90|1|"));
        CheckBox all = a.findViewById(R.id.cartCheckAll);
        assertTrue(all.isChecked());
        click(inRow("烟台红富士苹果", R.id.shopCartCheckState));
        // Unchecking the apples takes 59.80 off: 150.10 − 59.80 = 90.30.
        total("90.30");
        assertFalse(all.isChecked());

        click(inRow("有机小白菜", R.id.shopCartActAdd));                 // the server's count, then a reload
        // After the reload every row is checked again, apples included: 59.80 + 4 × 6.80 + 69.90 =
        // 156.90.
        total("156.90");
        assertEquals(4, server.store.find("goodscart", 2).get("goodsCount").getAsInt());
        click(inRow("五常稻花香大米", R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        // Confirming the delete removes the rice: 59.80 + 27.20 = 87.00.
        total("87.00");
        assertNull(server.store.find("goodscart", 3));

        click(inRow("烟台红富士苹果", R.id.shopCartCheckState));
        // Unchecking the apples leaves only the cabbage, 4 × 6.80 = 27.20, and checkout receives
        // that sum and the one checked row, cart id 2.
        total("27.20");
        click(a.findViewById(R.id.cartClear));
        Intent fill = nextStarted();
        assertEquals(".order.FillOrderActivity 27.20", fill.getComponent().getShortClassName() + " " + fill.getStringExtra("goods_price"));
        assertEquals(Long.valueOf(2), ShopCartFragment.mCheckedData.get(0).getId());
        assertEquals(1, ShopCartFragment.mCheckedData.size());

        // The detail screen's cart button opens the cart as a screen of its own, showing the same
        // 87.00.
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), McGoodsDetailActivity.class).putExtra("goods_id", 5L)).get();
        click(detail.findViewById(R.id.go_to_cart));                   // the float button's cart
        a = open(nextStarted()).get();
        total("87.00");
        click(a.findViewById(R.id.head_right));
        // Confirming the clear empties the shown list, which the empty view's visibility proves.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        waitFor(() -> a.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(1, server.store.where("goodscart", "userId", 1).size());   // its group's row stays
    }

    @Test
    public void aGroupsCartShowsWhoAddedEachGoodsAndDeletesOnlyTheUsersOwn() {
        login();
        a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ((FragmentActivity) a).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ShopCartFragment.newInstance(false, "grp1001")).commitNow();
        // 29.90 + 39.90 = 69.80, from the two rows of group grp1001, each added by a different
        // member.
        total("69.80");
        assertTrue(shown(a).startsWith("零食小铺|运费: ¥8.00|删除||手工蛋黄酥|6枚装|添加人：张三|¥29.90|1|"
                + "鲜果时光|运费: ¥0.00|删除||赣南脐橙||添加人：李四|¥39.90|1|"));
        click(inRow("赣南脐橙", R.id.ll_delete));
        // Deleting another member's row only shows a toast, and row 6 is still in the store.
        assertEquals("只能删除自己加入的商品", toast());
        assertEquals(1, server.store.where("goodscart", "id", 6).size());
        click(a.findViewById(R.id.add_goods));                         // goods go in through the categories
        Intent category = nextStarted();
        assertEquals(".category.CategoryActivity grp1001", category.getComponent().getShortClassName() + " "
                + category.getStringExtra("identify"));
        click(a.findViewById(R.id.cartClear));
        Intent fill = nextStarted();
        // Checkout carries the group's identify extra along with the total.
        assertEquals("grp1001 69.80", fill.getStringExtra("identify") + " " + fill.getStringExtra("goods_price"));
    }
}
