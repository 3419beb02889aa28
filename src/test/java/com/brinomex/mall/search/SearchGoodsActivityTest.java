/*
 * Checks search paging. Typing runs a search from page 1 at 20 per page, scrolling to the end
 * appends the next page until an empty page shows the end footer, and a row opens goods detail
 * with its id. The list's adapter is read directly to count and name the loaded goods.
 */
package com.brinomex.mall.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.bean.Goods;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class SearchGoodsActivityTest extends MallTest {

    @Test
    public void typingSearchesFromPage1LoadMoreAppendsUntilAnEmptyPageAndARowOpensItsDetail() {
        // The 25 copies are named 苹果0 to 苹果24. With goods 1 they make 26 matches: 20 on page 1, 6
        // on page 2, then an empty page 3.
        for (int i = 0; i < 25; i++) {
            JsonObject apple = server.store.find("goods", 1).deepCopy();
            apple.addProperty("goodsName", "苹果" + i);
            server.store.insert("goods", apple);
        }
        Activity s = open(new Intent(RuntimeEnvironment.getApplication(), SearchGoodsActivity.class)).get();
        RecyclerView list = s.findViewById(R.id.global_recyclerview);
        BaseQuickAdapter<Goods, ?> goods = (BaseQuickAdapter<Goods, ?>) list.getAdapter();   // page 1 replaces its list
        EditText text = s.findViewById(R.id.et_search);
        text.setText("苹");
        // The 20th row is 苹果18, so one match loads ahead of the copies.
        waitFor(() -> goods.getData().size() == 20 && "苹果18".equals(goods.getData().get(19).getGoodsName()));
        for (int size : new int[]{26, 26}) {                           // the next page, then an empty one
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> goods.getData().size() == size);
            // Letting the load finish before scrolling again keeps the second scroll from asking
            // for the same page.
            settle(300);
        }
        waitFor(() -> shown(s).endsWith("没有更多了|"));
        click(s.findViewById(R.id.searchDo));                           // searching again starts at page 1
        waitFor(() -> goods.getData().size() == 20);

        text.setText("苹果1");                                         // a new search starts again at page 1
        // "苹果1" matches 苹果1 and 苹果10 to 苹果19, which makes 11.
        waitFor(() -> goods.getData().size() == 11 && shown(s).contains("|苹果1|"));
        click(row(find(s.getWindow().getDecorView(), "苹果12")));
        Intent detail = nextStarted();
        assertEquals(server.store.where("goods", "goodsName", "苹果12").get(0).get("id").getAsLong(), detail.getLongExtra("goods_id", 0));
        // A search row opens the detail with identify set to "0" and the goods' own id.
        assertEquals("0", detail.getStringExtra("identify"));

        text.setText("无此商品");
        // No match shows the empty view and clears the adapter's data.
        waitFor(() -> s.findViewById(R.id.no_search_content).getVisibility() == View.VISIBLE);
        assertEquals(0, goods.getData().size());
    }
}
