/*
 * Stand-in for the Alipay SDK (not the real SDK), for billing: there is no Alipay, so every payV2
 * answers as a payment the user cancelled, resultStatus "6001"; nothing is ever paid.
 *
 * TEST ONLY: testPaid = true answers resultStatus "9000" (paid), after Alipay's notice to the
 * merchant's server as a real payment sends it: POST <API base URL>orderform/payNotify with the order
 * string's out_trade_no. The app itself never sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.android.xutils.http.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayTask {

    /** Test-only switch: true answers every payment as paid. */
    public static volatile boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    /** Answers with the keys resultStatus, result and memo (called off the main thread, as the app does). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        if (testPaid && notifyPaid(orderInfo)) {
            answer.put("resultStatus", "9000");
            answer.put("result", orderInfo);
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "用户取消");
        }
        return answer;
    }

    /** Alipay's notice of the payment to the merchant's server; true when the server took it. */
    private static boolean notifyPaid(String orderInfo) {
        String tradeNo = "";
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) tradeNo = pair.substring("out_trade_no=".length());
        }
        Request request = new Request.Builder().url(OkHttp3Utils.getInstance().getBaseUrl() + "orderform/payNotify")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"out_trade_no\":\"" + tradeNo + "\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body().string().contains("\"code\":200");
        } catch (IOException e) {
            return false;
        }
    }
}
