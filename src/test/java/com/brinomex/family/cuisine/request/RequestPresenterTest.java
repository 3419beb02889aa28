/*
 * Runs the request and order presenters directly. A request to another user's service blocks
 * ordering until the other side confirms, while a pending offer made to this user can be ordered
 * at once. The order sent has an empty menu list and a price of 1, and the stored order read back
 * shows the server's own values in their place. Confirming that order a second time is refused.
 */
package com.brinomex.family.cuisine.request;

import static org.junit.Assert.assertEquals;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.order.FamilyOrder;
import com.brinomex.family.cuisine.order.FamilyOrderListPresenter;
import com.brinomex.family.cuisine.order.FamilyOrderState;
import com.brinomex.family.cuisine.order.FamilyServiceOrder;
import com.brinomex.family.cuisine.order.OrderFamilyServicePresenter;
import com.brinomex.family.cuisine.order.ServiceOrderConfirmPresenter;
import com.brinomex.family.cuisine.page.FamilyOrderRequest;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

/** What the screens can't reach: the asking side ordering, a price not the store's, confirming an order twice. */
public class RequestPresenterTest extends FamilyTest {

    /**
     * Builds an order for a service, a buyer and a chef user; the menuIds and price set here
     * differ from the stored ones, which the listed order shows instead.
     */
    private FamilyServiceOrder order(long service, long buyer, long chef) {
        FamilyServiceOrder o = new FamilyServiceOrder();
        o.setChefServiceId(service);
        o.setBuyerId(buyer);
        o.setServiceUserId(chef);
        o.setMenuIds("");
        o.setOrderPrice(BigDecimal.ONE);
        return o;
    }

    @Test
    public void onlyTheUserARequestWaitsForOrdersItAtTheStoresPriceAndAnOrderIsConfirmedOnce() {
        login();
        MsgService ask = new MsgService();
        ask.setServiceId(1L);                               // 李四家常菜 of chef user 2
        ask.setStatus(MsgState.CREATE);
        ask.setBuyerId(1L);
        ask.setServiceUserId(2L);
        call(() -> new RequestChefServicePresenter(v()).POST(getClass(), ask, false));
        ok();
        call(() -> new OrderFamilyServicePresenter(v()).POST(getClass(), order(1, 1, 2), false));
        // The request still waits for chef user 2, so the user who asked cannot order yet.
        assertEquals("请等待对方确认", fail);
        // the seed's offer of chef user 3 for requirement 1 waits for user 1
        call(() -> new OrderFamilyServicePresenter(v()).POST(getClass(), order(1, 1, 3), false));
        ok();

        FamilyOrderRequest req = new FamilyOrderRequest();
        req.setStatus(FamilyOrderState.NO_COMPLETED);
        req.setBuyerId(1L);
        req.setPage(1);
        req.setLimit(20);
        // First page, 20 rows, of user 1's unfinished orders; its first row is expected to be the
        // order just made.
        call(() -> new FamilyOrderListPresenter(v()).POST(getClass(), req, false));
        FamilyOrder taken = this.<List<FamilyOrder>>ok().get(0);
        // compareTo ignores scale, whereas equals would fail between 150 and 150.00.
        assertEquals(0, new BigDecimal("150").compareTo(taken.getOrderPrice()));   // the store's fee
        // Menu id 5 comes from the store, not from the empty list sent.
        assertEquals("5", taken.getMenuIds());
        call(() -> new ServiceOrderConfirmPresenter(v()).GET(getClass(), String.valueOf(taken.getOrderNumber()), false));
        ok();
        // A second confirmation is refused because the order is already complete.
        call(() -> new ServiceOrderConfirmPresenter(v()).GET(getClass(), String.valueOf(taken.getOrderNumber()), false));
        assertEquals("该订单已完成", fail);
    }
}
