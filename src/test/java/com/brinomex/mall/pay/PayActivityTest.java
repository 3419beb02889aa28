/*
 * Drives payment under Robolectric, once from the payment screen and once from the unpaid tab of
 * the order list, and checks the order rows that the test server stores. A payment succeeds only
 * when the test sets the static testPaid flag of PayTask or WXAPIFactory. The @After method clears
 * both flags. The assertions pair status 10 with no payOrderTime and status 20 with a
 * payOrderTime.
 */
package com.brinomex.mall.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.brinomex.mall.order.OrderActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PayActivityTest extends MallTest {

    /**
     * Runs after every test, including a failed one, so a flag set partway through a test never
     * makes a later test's payment succeed.
     */
    @After
    public void unpaid() {
        PayTask.testPaid = false;
        WXAPIFactory.testPaid = false;
    }

    @Test
    public void paysAnOrderThroughTheChosenChannel() {
        login();
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)     // as the order list opens it
                .putExtra("pay_sum", "39.80").putExtra("pay_freight", "0.00")
                .putExtra("pay_order_id", 2025060100001L).putExtra("onlyPay", true)).get();
        // The bars around the amount match one whole shown text: the sum 39.80 plus freight 0.00.
        assertTrue(shown(a).contains("|¥39.80|"));
        click(a.findViewById(R.id.bt_pay_commit));
        // No channel is chosen yet, so the commit only raises a toast, and it does so
        // synchronously, without a waitFor.
        assertEquals("请选择支付方式", toast());
        // With testPaid false, Alipay reports a cancel and WeChat reports that it is not
        // installed, and neither touches order 1.
        pay(a, R.id.psv_recharge_alipay, "支付已取消");
        pay(a, R.id.psv_pay_wxpay, "您的手机未安装微信！");
        assertEquals("10 false", status(1) + " " + server.store.find("orderform", 1).has("payOrderTime"));

        PayTask.testPaid = true;                                          // the test alone pays
        pay(a, R.id.psv_recharge_alipay, "支付成功");
        // A successful payment closes the screen.
        assertTrue(a.isFinishing());
        assertEquals("20 true", status(1) + " " + server.store.find("orderform", 1).has("payOrderTime"));
    }

    @Test
    public void paysTheCheckedOrdersOfTheUnpaidTab() {
        login();
        // This is set before the list opens, so the WeChat payment it starts succeeds.
        WXAPIFactory.testPaid = true;
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderKey", 10)).get();
        waitFor(() -> shown(a).contains("手工蛋黄酥") && shown(a).contains("库尔勒香梨"));
        // 69.70 is the total of the two checked unpaid orders.
        assertTrue(shown(a).contains("|69.70元|"));                      // both checked, WeChat chosen
        click(a.findViewById(R.id.tv_to_pay));
        waitFor(() -> "支付成功".equals(toast()));
        // Both paid orders, 1 and 9, move from 10 to 20 in one payment.
        assertEquals("20 20", status(1) + " " + status(9));
        // After the payment the list reloads, and the paid orders leave the unpaid tab.
        waitFor(() -> !shown(a).contains("库尔勒香梨"));
    }

    /**
     * Picks the channel, commits, and waits until the last toast is the expected outcome.
     */
    private void pay(Activity a, int channel, String outcome) {
        click(a.findViewById(channel));
        click(a.findViewById(R.id.bt_pay_commit));
        waitFor(() -> outcome.equals(toast()));
    }

    /**
     * Reads the order's status straight from the server's orderform table.
     */
    private int status(long id) {
        return server.store.find("orderform", id).get("status").getAsInt();
    }
}
