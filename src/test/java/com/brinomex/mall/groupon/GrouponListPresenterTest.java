package com.brinomex.mall.groupon;

import static org.junit.Assert.assertEquals;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.Goods;
import com.brinomex.mall.bean.page.GoodsPage;
import com.brinomex.mall.bean.page.request.GoodsPageRequest;

import org.junit.Test;

public class GrouponListPresenterTest extends MallTest {

    private GoodsPage page;

    private final IGroupGoodsListView view = new IGroupGoodsListView() {
        @Override public void onTimeGoodsList(GoodsPage groupGoodsPage) { page = groupGoodsPage; }
        @Override public void onTimeGoodsListErr(String msg) { }
        @Override public void onTimeGoodsRefresh(Goods item) { }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { }
    };

    @Test
    public void groupBuyAndSeckillListsCarryTheirPromotion() {
        GoodsPageRequest vo = new GoodsPageRequest();
        vo.setPage(1);
        vo.setLimit(2);
        new GrouponListPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> page != null);
        assertEquals(3, (int) page.getTotal());
        Goods egg = page.getList().get(1);
        assertEquals(7L, (long) egg.getId());
        assertEquals(1, (int) egg.getPromotionType());
        assertEquals("19.90", egg.getGbSalePrice().toString());

        page = null;
        new SecondKillPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> page != null);
        Goods orange = page.getList().get(0);
        assertEquals("赣南脐橙", orange.getGoodsName());
        assertEquals(2, (int) orange.getPromotionType());
        assertEquals("29.90", orange.getSeckillSalePrice().toString());
    }
}
