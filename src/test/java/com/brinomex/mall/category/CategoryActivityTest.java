/*
 * Walks the category screen and the other screens that list goods by class, brand or store class,
 * asserting on the bar-separated texts each screen shows. The first test moves through the parent
 * classes, their children and their goods, opens a goods detail, and adds to the cart before and
 * after logging in. The second test starts from the main screen, follows its sections, and checks
 * that a long goods list pages in.
 */
package com.brinomex.mall.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.brand.BrandGoodsListActivity;
import com.brinomex.mall.goods.GoodsListActivity;
import com.brinomex.mall.main.MainUI;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CategoryActivityTest extends MallTest {

    /**
     * Opens the intent and waits until the screen's text contains the expected run. Neighbouring
     * texts are separated by bars, so both their order and their boundaries must match.
     */
    private static Activity show(Intent intent, String text) {
        Activity a = open(intent).get();
        waitFor(() -> shown(a).contains(text));
        return a;
    }

    /**
     * Clicks the child at the same index as the adapter position, which only lines up while the
     * list is scrolled to its top.
     */
    private static void tap(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void classesOnTheLeftChildrenAndGoodsOnTheRightARowOpensItsDetailAndToCartNeedsALogin() {
        // The position travels as a String extra. The expected run lists the classes, then the
        // first class's children and one of its goods.
        Activity c = show(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("classify_position", "0"),
                "|新鲜水果|时令蔬菜|粮油米面|调味品|休闲零食|苹果梨|柑橘橙柚|进口水果|烟台红富士苹果|");
        tap((ListView) c.findViewById(R.id.category_list), 2);
        waitFor(() -> shown(c).contains("|大米|食用油|杂粮面食|五常稻花香大米|"));
        tap((GridView) c.findViewById(R.id.gv_category), 1);
        waitFor(() -> shown(c).contains("|杂粮面食|压榨一级花生油|"));
        click(row(find(c.getWindow().getDecorView(), "压榨一级花生油")));
        // Clicking the goods row starts the detail screen with that goods' id as a long extra.
        Intent detail = nextStarted();
        assertEquals(10L, detail.getLongExtra("goods_id", 0));

        View toCart = row(find(c.getWindow().getDecorView(), "压榨一级花生油")).findViewById(R.id.iv_add_cart);
        click(toCart);
        // Without a login, the cart button starts another screen and shows the expired-login
        // toast; the wait ends as soon as any start is recorded.
        waitFor(() -> nextStarted() != null);                           // the login screen
        assertEquals("登录已失效，请重新登录", toast());
        login();
        // After logging in, the same button adds goods 10 once, as the stored rows confirm.
        click(toCart);
        waitFor(() -> "已加入购物车".equals(toast()));
        assertEquals(1, server.store.where("goodscart", "goodsId", 10).size());
        // Reopening with position 2 must land on the third class, the one tapped earlier, with its
        // children shown first.
        show(new Intent(c, CategoryActivity.class).putExtra("classify_position", "2"), "|大米|食用油|杂粮面食|五常稻花香大米|");   // the preset class's children
    }

    @Test
    public void theHomeSectionsBrandAndStoreClassListsShowTheGoodsTheyWereOpenedFor() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        waitFor(() -> shown(main).contains("|苹果梨|¥29.90|"));
        click(row(find(main.getWindow().getDecorView(), "时令蔬菜")));
        show(nextStarted(), "|时令蔬菜|叶菜类|根茎类|鲜蛋|1|有机小白菜|");           // ranked rows
        shown(main);
        click(row((View) row(find(main.getWindow().getDecorView(), "苹果梨")).getParent()));   // the chosen category
        show(nextStarted(), "|时令水果|烟台红富士苹果||鲜果时光|¥29.90|/箱|¥39.90|库尔勒香梨|");
        show(new Intent(main, BrandGoodsListActivity.class).putExtra("title", "栖霞果园").putExtra("brand_id", 1L),
                "|栖霞果园|烟台红富士苹果|¥29.90|库尔勒香梨|¥19.90|");

        // Twenty copies of goods 2 give the list more rows than one page holds.
        for (int i = 0; i < 20; i++) server.store.insert("goods", server.store.find("goods", 2).deepCopy());
        Activity list = show(new Intent(main, GoodsListActivity.class).putExtra("id", 6L).putExtra("title", "苹果梨")
                .putExtra("GoodsKey", 6), "|苹果梨|苹果梨|烟台红富士苹果|");             // as the store's classes open it
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.global_ptr_gridview)).getRefreshableView();
        // The first page stops at 20 rows, so the remaining goods have to come from a second page.
        assertEquals(20, grid.getAdapter().getCount());
        waitFor(() -> shown(list).endsWith("没有更多了|"));                // the next page, then an empty one
        assertEquals(22, grid.getAdapter().getCount());
    }
}
