/*
 * Checks that every outcome of the WeChat, UnionPay and Alipay channels reaches the
 * ThirdPartPayResult view, using a Recorder that logs each callback in call order. WeChat results
 * arrive as local broadcasts carrying pay_result_tag, so the receiver must be registered before
 * they are sent. UnionPay results are strings passed to UnionPayResultHandle, and the two awaken
 * methods start the Alipay and WeChat flows.
 */
package com.brinomex.mall.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.Recorder;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThirdPartyPaymentUtilsTest extends MallTest {

    @Test
    public void everyResultOfEveryChannelEndsInOnPayFinally() {
        Recorder r = new Recorder();
        Activity a = Robolectric.setupActivity(Activity.class);
        ThirdPartyPaymentUtils utils = new ThirdPartyPaymentUtils(a, r.view(ThirdPartyPaymentUtils.ThirdPartPayResult.class));
        utils.registerWxBroadcast();
        // Tag 4 matches none of the three known results, so it yields only onPayFinally.
        for (int tag = 1; tag <= 4; tag++) {                             // WeChat: 1 paid, 2 cancelled, 3 failed
            LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("action_wx_pay").putExtra("pay_result_tag", tag));
        }
        // Broadcasts are queued on the main looper; idling it delivers all four before any
        // callback is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (String result : new String[]{"success", "cancel", "fail", "other"}) utils.UnionPayResultHandle(result);
        utils.awakenAliPay("out_trade_no=1");                             // the stand-in: cancelled (6001)
        utils.awakenWxPay("{\"appid\":\"wx0\"}");                         // the stand-in: no WeChat
        StringBuilder calls = new StringBuilder();
        // There are 17 calls: 7 from the four broadcasts, 7 from the four UnionPay strings, and 3
        // from the two launches.
        for (int i = 0; i < 17; i++) calls.append(r.next()).append(' ');
        String each = "onPaySuccess onPayFinally onPayCancel onPayFinally onPayFail onPayFinally onPayFinally ";
        // notInstalledWx has no onPayFinally after it, and the Alipay cancel is logged after it
        // even though Alipay was started first.
        assertEquals(each + each + "notInstalledWx onPayCancel onPayFinally ", calls.toString());
        // Unregistering keeps the receiver from living past the test's activity.
        utils.unRegisterWxBroadcast();
    }
}
