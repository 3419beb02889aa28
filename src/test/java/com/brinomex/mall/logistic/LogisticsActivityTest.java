/*
 * Walks a logged-in user from an order list into two order details and then to the logistics
 * screen. Only the shipped order offers the 查看物流 link, and the tracking screen lists the carrier,
 * the waybill number and the events, newest first.
 */
package com.brinomex.mall.logistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.order.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LogisticsActivityTest extends MallTest {

    @Test
    public void showsTheShippedOrdersWaybillFromItsDetail() {
        login();
        // orderKey 30 opens the list that holds both the paid and the shipped order, so both rows
        // must load before either is looked up.
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderKey", 30)).get();
        waitFor(() -> shown(list).contains("内蒙古风干牛肉干") && shown(list).contains("山西小米、手工龙须挂面"));
        click(find(row(find(list.getWindow().getDecorView(), "山西小米、手工龙须挂面")), "查看详情"));
        assertFalse(shown(open(nextStarted()).get()).contains("查看物流"));                // paid, not shipped
        click(find(row(find(list.getWindow().getDecorView(), "内蒙古风干牛肉干")), "查看详情"));
        Activity detail = open(nextStarted()).get();
        click(find(detail.getWindow().getDecorView(), "查看物流"));
        Activity a = open(nextStarted()).get();
        waitFor(() -> shown(a).contains("中通快递"));
        // Taking the substring from 物流公司 onward drops the title bar text, so only the waybill part
        // is compared.
        assertEquals("物流公司：中通快递|运单号：78312460031||【杭州市】快件已到达 西湖文三路营业点，快递员正在派送|2025-06-04 09:40:00|"
                + "|【杭州市】快件已到达 杭州转运中心|2025-06-03 22:15:00||【杭州市】零食小铺 已揽收|2025-06-03 18:30:00|",
                shown(a).substring(shown(a).indexOf("物流公司")));
    }
}
