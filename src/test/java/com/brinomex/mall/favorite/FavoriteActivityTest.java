/*
 * Drives favouriting end to end through the UI against the in-process server. The detail page's
 * favourite button adds goods 2. The personal tab opens the goods favourites list, whose rows open
 * their goods and whose cancel button deletes the stored favourite. A store-type list then opens
 * the shop. The detail activity stays open through the list steps, so the second click on its
 * button checks removal on the same view. Each UI step is followed by a check of the server's
 * favorite table.
 */
package com.brinomex.mall.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.goods.details.McGoodsDetailActivity;
import com.brinomex.mall.main.MainUI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoriteActivityTest extends MallTest {

    /**
     * Finds the view showing that text anywhere in the activity's window and returns its row. A
     * click then lands on the whole list item, or on a child looked up inside it.
     */
    private static View in(Activity a, String text) {
        return row(find(a.getWindow().getDecorView(), text));
    }

    @Test
    public void theDetailsButtonAndThePersonalTabsListKeepTheServersFavourites() {
        login();
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), McGoodsDetailActivity.class).putExtra("goods_id", 2L)).get();
        waitFor(() -> shown(detail).contains("进店逛逛"));
        TextView favourite = detail.findViewById(R.id.goods_detail_favorite);
        assertFalse(favourite.isActivated());
        int plain = favourite.getCurrentTextColor();
        click(favourite);
        waitFor(favourite::isActivated);
        assertNotEquals(plain, favourite.getCurrentTextColor());         // a favourite looks so
        assertEquals(1, server.store.where("favorite", "goodsId", 2).size());

        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        click(main.findViewById(R.id.main_tab_personal));
        click(main.findViewById(R.id.sc_favorite_list));
        Activity list = open(nextStarted()).get();
        // The expected text joins the visible texts with | in page order: the header, then each
        // favourite's name, price and cancel label.
        waitFor(() -> shown(list).contains("|商品收藏|库尔勒香梨|¥19.90|取消收藏|赣南脐橙|¥39.90|取消收藏|烟台红富士苹果|¥29.90|取消收藏|"));
        click(in(list, "赣南脐橙"));
        assertEquals(Long.valueOf(3), nextStarted().getExtras().get("goods_id"));
        click(in(list, "烟台红富士苹果").findViewById(R.id.cancel_favorite));
        waitFor(() -> "已取消收藏".equals(toast()));
        assertFalse(shown(list).contains("烟台红富士苹果"));
        assertTrue(server.store.where("favorite", "goodsId", 1).isEmpty());

        click(favourite);                                               // the detail's button again: removed
        waitFor(() -> !favourite.isActivated());
        assertTrue(server.store.where("favorite", "goodsId", 2).isEmpty());

        // The "type" extra switches the same activity to store favourites.
        Activity stores = open(new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class).putExtra("type", "store")).get();
        waitFor(() -> shown(stores).contains("|店铺收藏|鲜果时光|"));
        click(in(stores, "鲜果时光"));
        assertEquals(Long.valueOf(1), nextStarted().getExtras().get("shop_id"));
    }
}
