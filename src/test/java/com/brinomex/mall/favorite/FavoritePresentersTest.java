/*
 * Calls the goods and store favourite-toggle presenters directly and captures what each reports to
 * a stub view: the tag, message and success flag from onResult, and the message of onTokenErr.
 * Each helper clears ok before its request and waits until a result arrives. That way one check
 * never reads the previous call's outcome.
 */
package com.brinomex.mall.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.MallTest;

import org.junit.Test;

public class FavoritePresentersTest extends MallTest {

    /**
     * Filled only by the stub view. tokenErr is never cleared, so it serves just the single token
     * check at the end.
     */
    private String tag, msg, tokenErr;
    private Boolean ok;

    private final IOkBaseView view = new IOkBaseView() {
        @Override public void onResult(String t, String m, boolean rs) { tag = t; msg = m; ok = rs; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String m) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String m) { tokenErr = m; }
    };

    private void goods(String id) {
        ok = null;
        new ChangeGoodsFavoritePresenter(view).GET(getClass(), id, false);
        waitFor(() -> ok != null);
    }

    private void store(String id) {
        ok = null;
        new ChangeStoreFavoritePresenter(view).GET(getClass(), id, false);
        waitFor(() -> ok != null);
    }

    private int favourites(String field, long id) {
        return server.store.where("favorite", field, id).size();
    }

    /** The goods' toggle is driven from the detail's button in FavoriteActivityTest. */
    @Test
    public void aStoresToggleRemovesWhenPresent() {
        login();
        store("1");                                      // collected by users 1 and 2
        assertEquals("ChangeStoreFavoritePresenter", tag);
        // The message "false" reports the new state. Store 1 is no longer this user's favourite,
        // so only the other user's row remains.
        assertEquals("false", msg);
        assertEquals(1, favourites("storeId", 1));
    }

    @Test
    public void unknownTargetsFailAndNoUserGetsTheTokenError() {
        login();
        goods("99");
        assertFalse(ok);
        assertEquals("商品不存在", msg);
        store("99");
        assertEquals("店铺不存在", msg);

        // With the server reset, the request gets the token error instead of a result and stores
        // no favourite.
        server.reset();
        new ChangeGoodsFavoritePresenter(view).GET(getClass(), "2", false);
        waitFor(() -> tokenErr != null);
        assertTrue(server.store.where("favorite", "goodsId", 2).isEmpty());
    }
}
