/*
 * Calls the coupon presenters directly with one recording view and checks the lists, takes and
 * allowed coupons the test server returns. Each presenter posts its request, the view's callbacks
 * store their arguments in the test's fields, and waitFor polls those fields. So a field must be
 * cleared before any call whose answer the test waits on. JUnit builds a new instance for each
 * test, so the fields start out null in every test.
 */
package com.brinomex.mall.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.ToOrderForm;
import com.brinomex.mall.bean.page.request.CouponPageRequest;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponPresenterTest extends MallTest {

    /**
     * These fields are written by View's callbacks, and fail is shared by the coupon-list and
     * allowed-coupon failures.
     */
    private List<SellerStoreCoupon> list;
    private AllowCoupon allow;
    private String fail, tokenErr, result;
    private Boolean ok;

    /**
     * One object stands in for all three view interfaces: it ignores the load callbacks and keeps
     * any token error.
     */
    private class View implements ICouponView, IOkBaseView, AllowCouponPresenter.IAllowCouponView {
        @Override public void onCouponList(List<SellerStoreCoupon> data) { list = data; }
        @Override public void onCouponFail(String msg) { fail = msg; }
        @Override public void onResult(String tag, String msg, boolean isOk) { result = msg; ok = isOk; }
        @Override public void onAllowedCoupon(AllowCoupon coupon) { allow = coupon; }
        @Override public void onAllowedCouponFail(String msg) { fail = msg; }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { tokenErr = msg; }
    }

    private final View view = new View();

    /**
     * Clears list so the wait cannot pass on an earlier answer, then returns the coupon ids in the
     * order the server sent them.
     */
    private List<Long> ids(OkBasePresenter<CouponPageRequest, SellerStoreCoupon> p, CouponPageRequest vo) {
        list = null;
        p.POST(getClass(), vo, false);
        waitFor(() -> list != null);
        List<Long> ids = new ArrayList<>();
        for (SellerStoreCoupon c : list) ids.add(c.getId());
        return ids;
    }

    @Test
    public void listsFilterAndPageTheCoupons() {
        // Before login, the list request ends in a token error, which the wait below catches.
        new CouponListPresenter(view).POST(getClass(), new CouponPageRequest(), false);
        waitFor(() -> tokenErr != null);
        login();
        CouponPageRequest vo = new CouponPageRequest();
        vo.setPast(false);
        vo.setUse(false);
        // The unused, unexpired coupons are 1 and 2.
        assertEquals(Arrays.asList(1L, 2L), ids(new CouponListPresenter(view), vo));
        // The second coupon's content names the store it is limited to.
        assertEquals("限鲜果时光店铺使用", list.get(1).getContent());
        // With no filters set, the invalid list returns 3 and 4.
        assertEquals(Arrays.asList(3L, 4L), ids(new CouponInvalidListPresenter(view), new CouponPageRequest()));
        assertEquals(Arrays.asList(2L, 6L), ids(new CanTakeCouponPresenter(view), new CouponPageRequest()));
        vo = new CouponPageRequest();
        vo.setPage(2);
        vo.setLimit(1);
        // Page 2 with a limit of 1 gives the second of the two takeable coupons, 6.
        assertEquals(Arrays.asList(6L), ids(new CanTakeCouponPresenter(view), vo));
    }

    @Test
    public void aCouponIsTakenOncePerUser() {
        login();
        SellerStoreCoupon vo = new SellerStoreCoupon();
        vo.setCouponId(2L);
        vo.setCouponType(1);
        // The same coupon is taken twice: the first take succeeds, the second is refused, and ok
        // ends false.
        for (String expected : new String[]{"领取成功", "您已领取过该优惠券"}) {
            // ok is cleared in each round, because the wait ends on any non-null value.
            ok = null;
            new TakeCouponPresenter(view).POST(getClass(), vo, true);
            waitFor(() -> ok != null);
            assertEquals(expected, result);
        }
        assertFalse(ok);
        // Coupon 5 is refused as expired.
        vo.setCouponId(5L);
        ok = null;
        new TakeCouponPresenter(view).POST(getClass(), vo, true);
        waitFor(() -> ok != null);
        assertEquals("优惠券已过期", result);
        // The one successful take created usercoupon row 6.
        JsonObject mine = server.store.find("usercoupon", 6);
        assertEquals(2, mine.get("couponId").getAsInt());
        assertEquals(1, mine.get("userId").getAsInt());
    }

    @Test
    public void allowedCouponsFollowTheCartsAmountByStore() {
        login();
        // Marking coupon row 4 as unused leaves only its validity period to exclude it.
        server.store.find("usercoupon", 4).addProperty("use", false);
        ToOrderForm vo = new ToOrderForm();
        // Store 1's row comes to 45.00 × 2 = 90.00 and store 2's to 10.00 × 1, making 100.00 in
        // all. Platform coupons are measured against the total, store coupons against each store's
        // own sum.
        vo.setGoodsCarts(Arrays.asList(cart(1, 1, "45.00", 2), cart(1, 2, "10.00", 1)));
        new AllowCouponPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> allow != null);
        assertEquals(1, allow.getPlatformCoupon().size());           // 100 reaches 50; the past one is left out
        assertEquals(Long.valueOf(2), allow.getSellerStoreCoupon().get(0).getId());   // store 1: 90 reaches 88
        assertEquals(1, allow.getSellerStoreCoupon().size());        // store 2's 10 misses 30, though 100 reaches it
        // This row belongs to user 2, so for the logged-in user it is not found and the request
        // fails.
        vo.setGoodsCarts(Arrays.asList(cart(2, 1, "45.00", 2)));
        new AllowCouponPresenter(view).POST(getClass(), vo, false);
        waitFor(() -> fail != null);
        assertEquals("购物车商品不存在", fail);
    }

    /** A cart row of the user in the store; the request carries its id alone. */
    private GoodsCart cart(long userId, long storeId, String price, int count) {
        // The row carries user, store, price and count, which is enough for the server to total
        // the cart by store.
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("storeId", storeId);
        row.addProperty("price", new java.math.BigDecimal(price));
        row.addProperty("goodsCount", count);
        GoodsCart cart = new GoodsCart();
        cart.setId(server.store.insert("goodscart", row));
        return cart;
    }
}
