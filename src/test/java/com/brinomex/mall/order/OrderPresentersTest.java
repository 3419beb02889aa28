/*
 * Calls the order, pay and logistics presenters directly against the in-process server, without
 * any screen. A Recorder creates each view interface. After each request, r.next() gives a line
 * naming the callback it received, which for several callbacks also carries their text. r.args
 * then holds that callback's arguments. The tests cover price checks, placing orders with a coupon
 * and a repeated submission, paged order lists, cancel and confirm-receipt rules, pay codes for
 * two pay types, the ship-company list and waybill lookups.
 */
package com.brinomex.mall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;
import com.brinomex.mall.bean.GoodsCart;
import com.brinomex.mall.bean.Orderform;
import com.brinomex.mall.bean.ToOrderForm;
import com.brinomex.mall.bean.page.request.OrderPageRequest;
import com.brinomex.mall.family.order.ShareOrderListPresenter;
import com.brinomex.mall.logistic.ILogisticsView;
import com.brinomex.mall.logistic.LogisticsPresenter;
import com.brinomex.mall.logistic.WaybillPresenter;
import com.brinomex.mall.pay.IPayView;
import com.brinomex.mall.pay.PayPresenter;
import com.brinomex.mall.pay.ToPayOrderform;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderPresentersTest extends MallTest {

    /**
     * One recorder serves every view in a test, so callbacks are read back in the order they
     * arrived.
     */
    private final Recorder r = new Recorder();

    @Test
    public void pricesThenPlacesOneOrderPerStoreWithTheCoupon() {
        login();
        // Freight is charged per store at its highest goods rate: the larger of 5 and 3 for store
        // 1, plus 8, gives the 13.00 checked below.
        server.store.find("goods", 1).addProperty("shipPrice", 5);
        server.store.find("goods", 5).addProperty("shipPrice", 3);      // store 1 charges its highest: 5.00
        server.store.find("goods", 8).addProperty("shipPrice", 8);
        GetDownOrderPricePresenter.IGetDownOrderPriceView view = r.view(GetDownOrderPricePresenter.IGetDownOrderPriceView.class);
        ToOrderForm vo = form(null);                                 // 29.90 × 2 + 6.80 × 3 + 69.90 = 150.10
        new GetDownOrderPricePresenter(view).POST(getClass(), vo, false);
        assertEquals("onDownOrderPriceSuccess", r.next());
        // Without a coupon the payable is 150.10 + 13.00 = 163.10 and the discount is 0.00.
        assertEquals("163.10 13.00 0.00", price((FillOrderPrice) r.args[0]));
        new GetDownOrderPricePresenter(view).POST(getClass(), form(1L), false);
        r.next();
        // Coupon 1 takes off 5.00: 163.10 − 5.00 = 158.10.
        assertEquals("158.10 13.00 5.00", price((FillOrderPrice) r.args[0]));
        new GetDownOrderPricePresenter(view).POST(getClass(), form(3L), false);   // expired
        assertEquals("onDownOrderPriceFail 优惠券不可用", r.next());

        DownOrderPresenter.IDownOrderView down = r.view(DownOrderPresenter.IDownOrderView.class);
        vo = form(1L);
        vo.setUserAddressId(3L);                                     // user 2's
        new DownOrderPresenter(down).POST(getClass(), vo, false);
        assertEquals("onDownOrderFail 请选择收货地址", r.next());
        vo.setUserAddressId(1L);
        // The uuid marks a repeat, so the same form sent a second time below is refused as already
        // submitted.
        vo.setUuid("u-1");
        new DownOrderPresenter(down).POST(getClass(), vo, false);
        // Two stores give two orders, numbered after the nine seeded ones.
        assertEquals("onDownOrderSuccess 2025060900010,2025060900011", r.next());
        new DownOrderPresenter(down).POST(getClass(), vo, false);
        assertEquals("onDownOrderFail 订单已提交，请勿重复提交", r.next());
        JsonObject first = server.store.find("orderform", 10);
        // Order 10 carries the coupon's 5.00 deduction, store 1's 5.00 freight and a copy of the
        // chosen address.
        assertEquals("10 75.20 5.00 5.00 张三", first.get("status") + " " + first.get("totalPrice") + " "
                + first.get("deductedPrice") + " " + first.get("shipPrice") + " " + first.getAsJsonObject("orderformAddress").get("userName").getAsString());
        assertEquals(118, server.store.find("goods", 1).get("goodsStock").getAsInt());
    }

    @Test
    public void pagesCancelsReceivesAndPaysTheUsersOrders() {
        login();
        IOrderListView list = r.view(IOrderListView.class);
        // Page 2 with 4 per page returns only three orders, so user 1 has seven orders across all
        // states, listed newest first.
        new OrderListPresenter(list, 10000).POST(getClass(), page(2, 4, null, 10000), false);
        assertEquals("onOrderList", r.next());
        assertEquals(10000, r.args[0]);
        assertEquals(Arrays.asList(2025060300003L, 2025060200002L, 2025060100001L), numbers((List<Orderform>) r.args[1]));
        // The group list asked with states 10000 and 10 finds a single order.
        new ShareOrderListPresenter(list, -101).POST(getClass(), page(1, 15, "grp1001", 10000, 10), false);
        r.next();
        assertEquals(Arrays.asList(2025060900009L), numbers((List<Orderform>) r.args[1]));

        IOrderOperateView op = r.view(IOrderOperateView.class);
        new CancelOrderPresenter(op, 10).GET(getClass(), "2025060100001", false);
        assertEquals("onOrderOperateResult CancelOrderPresenter true 订单已取消", r.next());
        // Cancelling the same order again fails, because it is no longer unpaid.
        new CancelOrderPresenter(op, 10).GET(getClass(), "2025060100001", false);
        assertEquals("onOrderOperateResult CancelOrderPresenter false 只能取消未付款的订单", r.next());
        // The stock check comes after the cancel, which puts the cancelled units back on goods 2.
        assertEquals(82, server.store.find("goods", 2).get("goodsStock").getAsInt());
        new ConfirmReceivePresenter(op, 30).GET(getClass(), "2025060800008", false);    // user 2's
        assertEquals("onOrderOperateResult ConfirmReceivePresenter false 订单不存在", r.next());
        new ConfirmReceivePresenter(op, 30).GET(getClass(), "2025060200002", false);   // paid, not shipped
        assertEquals("onOrderOperateResult ConfirmReceivePresenter false 只能确认已发货的订单", r.next());

        IPayView pay = r.view(IPayView.class);
        new PayPresenter(pay).POST(getClass(), pay("wxpay", 2025060900009L), false);
        // Only the callback name is compared. The wxpay parameters are in the first argument and
        // are parsed below.
        assertEquals("onPayCode", r.next().split(" ")[0]);
        JsonObject wx = JsonParser.parseString((String) r.args[0]).getAsJsonObject();
        assertEquals("Sign=WXPay", wx.get("package").getAsString());
        new PayPresenter(pay).POST(getClass(), pay("alipay", 2025060900009L), false);
        // The alipay answer is an order string whose total_amount is the order's 29.90.
        assertTrue(r.next().contains("&total_amount=29.90&"));
        new PayPresenter(pay).POST(getClass(), pay("alipay", 2025060100001L), false);   // cancelled
        assertEquals("onPayMsg 订单不是待付款状态", r.next());
        // Order 9 keeps status 10, the to-pay state, so asking for pay codes did not mark it paid.
        assertEquals(10, server.store.find("orderform", 9).get("status").getAsInt());  // no payment reported
    }

    @Test
    public void listsShipCompaniesAndRefusesWaybillsOfOrdersNotShippedOrNotTheUsers() {
        // The ship-company list is asked for before login() and still answers with seven
        // companies.
        new LogisticsPresenter(r.view(LogisticsPresenter.ILogisticsView.class)).GET(getClass(), null, false);
        assertEquals("onLogisticsList", r.next());
        assertEquals(7, ((List<?>) r.args[0]).size());
        login();
        ILogisticsView waybill = r.view(ILogisticsView.class);
        // This order is paid but not shipped, as the confirm-receipt case shows, so it has no
        // waybill yet.
        new WaybillPresenter(waybill).GET(getClass(), "2025060200002", false);
        assertEquals("onLogisticsErr 暂无物流信息", r.next());
        // User 2's order gets the same answer as an order that does not exist.
        new WaybillPresenter(waybill).GET(getClass(), "2025060800008", false);
        assertEquals("onLogisticsErr 订单不存在", r.next());
    }

    /**
     * Only the cart ids 1 to 3 are set, so prices and quantities come from the server's own cart
     * rows.
     */
    private static ToOrderForm form(Long couponId) {
        ToOrderForm vo = new ToOrderForm();
        List<GoodsCart> carts = new ArrayList<>();
        for (long id = 1; id <= 3; id++) {
            GoodsCart cart = new GoodsCart();
            cart.setId(id);
            carts.add(cart);
        }
        vo.setGoodsCarts(carts);
        // No coupon is sent as a null list, not as an empty one.
        vo.setUserCouponIds(couponId == null ? null : Arrays.asList(couponId));
        return vo;
    }

    private static String price(FillOrderPrice p) {
        return p.getPayPrice() + " " + p.getShipPrice() + " " + p.getDiscountedPrice();
    }

    /**
     * The states are varargs, so a call can pass one or several, and they reach the request as a
     * list.
     */
    private static OrderPageRequest page(int page, int limit, String group, Integer... states) {
        OrderPageRequest vo = new OrderPageRequest();
        vo.setPage(page);
        vo.setLimit(limit);
        vo.setUserGroup(group);
        vo.setStatus(Arrays.asList(states));
        return vo;
    }

    private static List<Long> numbers(List<Orderform> orders) {
        List<Long> out = new ArrayList<>();
        for (Orderform o : orders) out.add(o.getOrderNumber());
        return out;
    }

    private static ToPayOrderform pay(String type, long orderNumber) {
        ToPayOrderform vo = new ToPayOrderform();
        vo.setPayType(type);
        vo.setOrderNumbers(Arrays.asList(orderNumber));
        return vo;
    }
}
