/*
 * Posts footprint page requests straight to the presenter and checks the rows or error it hands to
 * a stub view. request clears rows first, so each call's result is waited for separately and
 * paging within one day can be traced.
 */
package com.brinomex.mall.footprint;

import static org.junit.Assert.assertEquals;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.page.request.FootprintPageRequest;
import com.brinomex.mall.favorite.GoodsCollectList;

import org.junit.Test;

import java.util.List;

public class FootprintPresenterTest extends MallTest {

    private List<GoodsCollectList> rows;
    private String err;

    private final FootprintPresenter.IFootprintView view = new FootprintPresenter.IFootprintView() {
        @Override public void onFootprint(List<GoodsCollectList> data) { rows = data; }
        @Override public void onFootprintErr(String msg) { err = msg; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { }
    };

    private void request(String day, int page) {
        rows = null;
        FootprintPageRequest vo = new FootprintPageRequest();
        vo.setDayTime(day);
        vo.setPage(page);
        // A limit of 2 splits the logged-in user's three footprints of that day into pages of two
        // and one.
        vo.setLimit(2);
        new FootprintPresenter(view).POST(getClass(), vo, false);
    }

    @Test
    public void listsTheUsersGoodsOfTheDayNewestFirstByPage() {
        login();
        request("2025-6-1", 1);
        waitFor(() -> rows != null);
        assertEquals(2, rows.size());
        assertEquals(Long.valueOf(4), rows.get(0).getGoodsId());
        assertEquals(Long.valueOf(2), rows.get(1).getGoodsId());
        request("2025-6-1", 2);
        waitFor(() -> rows != null);
        assertEquals(1, rows.size());                    // user 2's goods 5 of that day is not listed
        assertEquals(Long.valueOf(1), rows.get(0).getGoodsId());

        // An empty date is refused with an error callback rather than rows, so the wait watches
        // err instead.
        request("", 1);
        waitFor(() -> err != null);
        assertEquals("请选择日期", err);
    }
}
