/*
 * Stand-in for the WeChat SDK (not the real SDK), for billing: no WeChat app is installed, so
 * isWXAppInstalled answers false and sendReq sends nothing (false); nothing is ever paid.
 *
 * TEST ONLY: testPaid = true makes WeChat installed and every payment paid. sendReq then answers as
 * WeChat plus the app's pay-result entry screen do: the local broadcast "action_wx_pay" with the
 * int extra "pay_result_tag" = 1 (success), on the main thread. The app itself never sets it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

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
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("action_wx_pay");
                        intent.putExtra("pay_result_tag", 1);
                        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
                    }
                });
                return true;
            }
        };
    }
}
