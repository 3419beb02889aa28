package com.brinomex.mall.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.StoreCategory;

import org.junit.Test;

import java.util.List;

public class StorePresentersTest extends MallTest {

    private SellerStore store;
    private List<SellerStore> stores;
    private List<StoreCategory> classes;
    private String err;

    private class View implements GetStoreInfoPresenter.IGetStoreInfoView, StoreInfoPresenter.IStoreInfoView,
            ShowStoreListPresenter.IShowStoreListView, IQueryGoodsClassView {
        @Override public void onStoreInfo(SellerStore s) { store = s; }
        @Override public void onStoreInfoErr(String m) { err = m; }
        @Override public void getStoreInfoSuccess(SellerStore s) { store = s; }
        @Override public void getStoreInfoFailure(String m) { err = m; }
        @Override public void getShowStoreListSuccess(List<SellerStore> l) { stores = l; }
        @Override public void getShowStoreListFailure(String m) { err = m; }
        @Override public void onQueryGoodsClassResult(List<StoreCategory> l) { classes = l; }
        @Override public void onQueryErr(String m) { err = m; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String m) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String m) { }
    }

    private final View view = new View();

    @Test
    public void storeInfoCarriesClassFansAndTheUsersCollectFlag() {
        new GetStoreInfoPresenter(view).GET(getClass(), "1", false);
        waitFor(() -> store != null);
        assertEquals("鲜果时光", store.getName());
        assertEquals("生鲜果蔬", store.getSellerStoreClass().getClassName());
        assertEquals(Long.valueOf(2), store.getFansCount());
        assertFalse(store.getCollect());                 // nobody logged in

        login();
        store = null;
        new StoreInfoPresenter(view).GET(getClass(), "1", false);
        waitFor(() -> store != null);
        assertTrue(store.getCollect());
        // hot goods of store 1 only, best-selling first
        assertEquals("赣南脐橙", store.getHotSellGoodsList().get(0).getGoodsName());
        assertEquals(3, store.getHotSellGoodsList().size());

        new GetStoreInfoPresenter(view).GET(getClass(), "9", false);
        waitFor(() -> err != null);
        assertEquals("店铺不存在", err);
    }

    @Test
    public void storeListPagesAndCategoriesComeFromTheStoresGoods() {
        ShowStoreRequest request = new ShowStoreRequest();
        request.setPage(2);
        request.setLimit(2);
        request.setStoreStatus(true);
        new ShowStoreListPresenter(view).POST(getClass(), request, false);
        waitFor(() -> stores != null);
        assertEquals(1, stores.size());
        assertEquals(Long.valueOf(3), stores.get(0).getId());

        new QueryGoodsClassPresenter(view).GET(getClass(), "2", false);
        waitFor(() -> classes != null);
        assertEquals(4, classes.size());
        assertEquals("大米", classes.get(0).getName());
        assertEquals(Long.valueOf(12), classes.get(0).getId());
    }
}
