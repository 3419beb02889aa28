package com.brinomex.mall.goods.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.Goods;

import org.junit.Test;

public class GetGoodsDetailPresenterTest extends MallTest {

    private Goods goods;
    private String err;

    private final GetGoodsDetailPresenter.IGoodsDetailView view = new GetGoodsDetailPresenter.IGoodsDetailView() {
        @Override public void onGoodsDetail(Goods data) { goods = data; }
        @Override public void onGoodsDetailErr(String msg) { err = msg; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { }
    };

    @Test
    public void answersTheFullGoodsOrTheFailure() {
        login();
        new GetGoodsDetailPresenter(view).GET(getClass(), "1", false);
        waitFor(() -> goods != null);
        assertEquals("烟台红富士苹果", goods.getGoodsName());
        assertEquals("10斤装", goods.getGoodsSku().get(1).getSkuInfo());
        assertEquals("55.00", goods.getGoodsSku().get(1).getSkuPrice().toString());
        assertEquals(120, (int) goods.getGoodsStock());
        assertEquals("苹果梨", goods.getClassName());
        assertEquals("鲜果时光", goods.getSellerStoreName());
        assertTrue(goods.getCollect());                  // a favourite of user 1

        new GetGoodsDetailPresenter(view).GET(getClass(), "18", false);   // off sale
        waitFor(() -> err != null);
        assertEquals("商品不存在或已下架", err);
    }
}
