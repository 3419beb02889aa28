/*
 * Stand-in for the WeChat SDK (not the real SDK), for billing: no WeChat app is installed, so
 * isWXAppInstalled answers false and sendReq sends nothing (false); nothing is ever paid.
 *
 * TEST ONLY: testPaid = true makes WeChat installed and every payment paid. sendReq then first sends
 * WeChat Pay's notice to the merchant's server, as a real payment does (POST <API base URL>
 * orderform/payNotify with the prepay_id), and then answers as WeChat plus the app's pay-result entry
 * screen do: the local broadcast "action_wx_pay" with the int extra "pay_result_tag" = 1 (success; 3,
 * failed, when the server refused the notice), on the main thread. The app itself never sets it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.xutils.http.OkHttp3Utils;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Test-only switch: true answers every payment as paid. */
    public static volatile boolean testPaid = false;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return testPaid;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (!testPaid) {
                    return false;
                }
                OkHttp3Utils.getInstance().post(WXAPIFactory.class, "orderform/payNotify",
                        "{\"prepay_id\":\"" + req.prepayId + "\"}", new OkHttp3Utils.ResultCallback() {
                            @Override
                            public void onResponse(String body) {
                                answer(app, body.contains("\"code\":200") ? 1 : 3);
                            }

                            @Override
                            public void onFailure(String error) {
                                answer(app, 3);
                            }
                        });
                return true;
            }
        };
    }

    /** WeChat's answer through the app's pay-result entry screen: 1 paid, 3 failed. */
    private static void answer(Context app, int tag) {
        Intent intent = new Intent("action_wx_pay");
        intent.putExtra("pay_result_tag", tag);
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }
}
