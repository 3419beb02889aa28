/*
 * Queries the goods-list and hot-goods presenters against the server's seeded goods and checks
 * totals, paging and sort order. Both presenters report to one stub view that keeps only the last
 * GoodsPage. list and hot clear it before posting and wait for a new one. hot reduces the page to
 * its goods ids so an order can be compared as a list.
 */
package com.brinomex.mall.goods;

import static org.junit.Assert.assertEquals;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;
import com.brinomex.mall.store.HotGoodsRequest;
import com.brinomex.mall.store.QueryGoodsPresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsListPresenterTest extends MallTest {

    private GoodsPage page;

    private final IGoodsListView view = new IGoodsListView() {
        @Override public void onGoodsList(GoodsPage goodsPage) { page = goodsPage; }
        @Override public void onGoodsListErr(String msg) { }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { }
    };

    private GoodsPage list(GoodsPageRequest vo) {
        page = null;
        new GoodsListPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> page != null);
        return page;
    }

    private List<Long> hot(HotGoodsRequest vo) {
        page = null;
        new QueryGoodsPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> page != null);
        List<Long> ids = new ArrayList<>();
        for (Goods g : page.getList()) ids.add(g.getId());
        return ids;
    }

    @Test
    public void pagesAndFiltersTheGoodsOnSale() {
        GoodsPageRequest vo = new GoodsPageRequest();
        vo.setPage(2);
        vo.setLimit(3);
        vo.setGoodsClassId(1L);                  // 新鲜水果 and its sub-classes; the strawberry is off sale
        GoodsPage p = list(vo);
        // Four goods match. With three to a page that makes two pages, and page 2 holds the one
        // left over: 4 = 3 + 1.
        assertEquals(4, (int) p.getTotal());
        assertEquals(2, (int) p.getPages());
        assertEquals(1, p.getList().size());
        Goods durian = p.getList().get(0);
        assertEquals("泰国金枕榴莲", durian.getGoodsName());
        assertEquals("进口水果", durian.getClassName());
        assertEquals("鲜果时光", durian.getSellerStoreName());

        vo = new GoodsPageRequest();
        vo.setGoodsName("米");
        vo.setSellerStoreId(2L);
        // The name and store filters combine: three of store 2's goods have this character in
        // their names.
        assertEquals(3, (int) list(vo).getTotal());
        vo = new GoodsPageRequest();
        vo.setBrandId(3L);
        assertEquals(2, (int) list(vo).getTotal());
        vo = new GoodsPageRequest();
        vo.setCommunityId(3L);                   // two goods are sold in communities 1 and 2 only
        assertEquals(15, (int) list(vo).getTotal());
    }

    @Test
    public void hotAndStoreGoodsSortAsAsked() {
        HotGoodsRequest vo = new HotGoodsRequest();
        vo.setAdminHotCakes(1);
        assertEquals(Arrays.asList(3L, 8L, 1L, 7L, 13L, 15L), hot(vo));
        vo = new HotGoodsRequest();
        vo.setSellerStoreId(2L);
        vo.setSidx("g.sale_price");
        vo.setOrder("ASC");
        // Store 2's seven goods sorted by sale price, ascending. The sort column is sent with its
        // table alias exactly as given.
        assertEquals(Arrays.asList(14L, 12L, 13L, 11L, 9L, 8L, 10L), hot(vo));
        vo.setOrder("DESC");
        vo.setSidx("g.sale_count");
        // Page 2 with five to a page keeps the sixth and seventh of the seven, now ordered by sale
        // count descending.
        vo.setPage(2);
        vo.setLimit(5);
        assertEquals(Arrays.asList(14L, 11L), hot(vo));
    }
}
