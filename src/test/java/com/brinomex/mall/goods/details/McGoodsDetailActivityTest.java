/*
 * Tests the goods detail page through its views and the server's store. It covers what a logged-in
 * user sees, how the count and SKU choice become a cart row or a buy-now order, and that a
 * logged-out user is sent to login with nothing written. detail opens the page and waits for the
 * shop link, which marks the goods as loaded. started reads the next started intent as its short
 * class name plus extras. confirmSku works the SKU popup by position. Several checks read a fixed
 * row number in a store table, relying on the rows added so far.
 */
package com.brinomex.mall.goods.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.main.MainUI;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class McGoodsDetailActivityTest extends MallTest {

    /** The detail as a goods list opens it (goods_id), once the server's goods is shown. */
    static Activity detail(Intent intent) {
        // setClass keeps the caller's extras, such as goods_id or identify, while pointing the
        // intent at the detail activity.
        Activity a = open(intent.setClass(RuntimeEnvironment.getApplication(), McGoodsDetailActivity.class)).get();
        waitFor(() -> shown(a).contains("进店逛逛"));
        return a;
    }

    private static String started() {
        Intent i = nextStarted();
        // Gives text such as ".store.ShopActivity Bundle[{shop_id=1}]", or a name followed by
        // "null" when the intent has no extras.
        return i.getComponent().getShortClassName() + " " + i.getExtras();
    }

    /** In SkuHelper's popup: chooses the SKU of that index and confirms. */
    private static void confirmSku(int index) {
        // Child 4 of the popup's content is the SKU group and its last child is the confirm
        // button. A change to the popup's layout breaks both clicks.
        ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) pop.getChildAt(4)).getChildAt(index).performClick();
        pop.getChildAt(pop.getChildCount() - 1).performClick();
    }

    @Test
    public void showsTheServersGoodsTheCartBadgeEvaluationsShopAndTheGroupsChat() {
        login();
        // A stock of 2 makes both count limits reachable. The minus press hits the floor of 1; the
        // second plus press hits the ceiling of 2.
        server.store.find("goods", 1).addProperty("goodsStock", 2);
        Activity a = detail(new Intent().putExtra("goods_id", 1L));
        assertTrue(shown(a).contains("|苹果梨|烟台红富士苹果|¥29.90|箱|¥39.90|脆甜多汁，果径80mm以上|商品评价|鲜果时光|"));
        waitFor(() -> shown(a).contains("|收藏|购物车|3|"));
        assertTrue(a.findViewById(R.id.goods_detail_favorite).isActivated());

        click(a.findViewById(R.id.goods_detail_reduce_number));          // the count stays within 1..stock
        assertEquals("最少购买1件", toast());
        click(a.findViewById(R.id.goods_detail_add_number));
        click(a.findViewById(R.id.goods_detail_add_number));
        assertEquals("库存不足", toast());
        assertTrue(shown(a).contains("|-|2|+|"));

        click(a.findViewById(R.id.goods_detail_evaluate_more));
        Activity evaluations = open(nextStarted()).get();
        waitFor(() -> shown(evaluations).contains("|李四|2025-05-14 18:30:00|苹果又脆又甜，个头均匀，家里老人孩子都爱吃。|"));
        click(a.findViewById(R.id.ll_enter_shop));
        assertEquals(".store.ShopActivity Bundle[{shop_id=1}]", started());

        // identify marks the detail as opened from a group. The cart button then returns to that
        // chat, and no badge is shown.
        Activity group = detail(new Intent().putExtra("goods_id", 3L).putExtra("identify", "grp1001"));
        click(group.findViewById(R.id.goods_detail_go_shop_cart));        // a group's cart: back to its chat
        assertEquals("tencent.im.sdk.ui.ChatActivity Bundle[{to_cart=true}]", started());
        assertTrue(shown(group).contains("|收藏|购物车|加入购物车|"));      // no badge

        open(new Intent(RuntimeEnvironment.getApplication(), McGoodsDetailActivity.class).putExtra("goods_id", 18L));
        waitFor(() -> "商品不存在或已下架".equals(toast()));
    }

    @Test
    public void addsTheChosenSkuAndCountToTheServersCartBuysNowAndAddsFromHome() {
        login();
        Activity a = detail(new Intent().putExtra("goods_id", 1L));
        // Two presses take the count from 1 to 3, which the stored cart row's goodsCount carries.
        click(a.findViewById(R.id.goods_detail_add_number));
        click(a.findViewById(R.id.goods_detail_add_number));
        click(a.findViewById(R.id.goods_detail_add_to_cart));
        confirmSku(1);
        waitFor(() -> shown(a).contains("|购物车|4|"));
        assertEquals("加入成功", toast());
        JsonObject row = server.store.find("goodscart", 7);
        // Row 7 is the new cart row. SKU index 1 is the 10斤装 option, priced 55.00.
        assertEquals("1 10斤装 3 55.00", row.get("userId") + " " + row.get("goodsSku").getAsString() + " "
                + row.get("goodsCount") + " " + row.get("price"));

        click(a.findViewById(R.id.goods_detail_buy_now));
        confirmSku(0);
        Intent[] started = {null};
        waitFor(() -> (started[0] = nextStarted()) != null);
        Intent fill = started[0];
        GoodsCart cart = (GoodsCart) fill.getSerializableExtra("CART");
        // SKU 0 at 29.90 with count 3 gives 3 × 29.90 = 89.70, as both pay_sum and goods_price.
        assertEquals(".order.FillOrderActivity 89.70 89.70 true", fill.getComponent().getShortClassName() + " "
                + fill.getStringExtra("pay_sum") + " " + fill.getStringExtra("goods_price") + " " + fill.getSerializableExtra("buy_now"));
        assertEquals("8 5斤装 3 29.90", cart.getId() + " " + cart.getGoodsSku() + " " + cart.getGoodsCount() + " " + cart.getPrice());
        // Buy now also stores a cart row, row 8, flagged directBuy. The order page receives its
        // id.
        assertEquals(1, server.store.find("goodscart", 8).get("directBuy").getAsInt());

        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        waitFor(() -> shown(main).contains("库尔勒香梨"));
        click(row(find(main.getWindow().getDecorView(), "库尔勒香梨")).findViewById(R.id.iv_add_cart));
        waitFor(() -> "已加入购物车".equals(toast()));
        assertEquals(1, server.store.where("goodscart", "goodsId", 2).size());
    }

    @Test
    public void loggedOutTheBuyCartAndFavouriteButtonsOpenLoginAndNothingIsStored() {
        Activity a = detail(new Intent().putExtra("goods_id", 1L));
        // Every one of these buttons needs a login, so each click must start LoginActivity with no
        // extras.
        for (int id : new int[]{R.id.goods_detail_add_number, R.id.goods_detail_add_to_cart, R.id.goods_detail_buy_now,
                R.id.goods_detail_favorite, R.id.goods_detail_go_shop_cart, R.id.go_to_cart}) {
            click(a.findViewById(id));
            assertEquals(".login.LoginActivity null", started());
        }
        assertFalse(a.findViewById(R.id.goods_detail_favorite).isActivated());
        assertTrue(shown(a).contains("|-|1|+|"));
        assertEquals(5, server.store.table("footprint").size());

        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        waitFor(() -> shown(main).contains("库尔勒香梨"));
        View add = row(find(main.getWindow().getDecorView(), "库尔勒香梨")).findViewById(R.id.iv_add_cart);
        // The home list's add button reaches the server, which refuses it with the token error.
        // That error also opens login.
        click(add);                                                        // the server's token error
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(".login.LoginActivity null", started());
        assertEquals(6, server.store.table("goodscart").size());
    }
}
