/*
 * Stand-in for the Alipay SDK (not the real SDK), for billing: there is no Alipay, so every payV2
 * answers as a payment the user cancelled, resultStatus "6001"; nothing is ever paid.
 *
 * TEST ONLY: testPaid = true answers resultStatus "9000" (paid). The app itself never sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test-only switch: true answers every payment as paid. */
    public static volatile boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    /** Answers at once with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        if (testPaid) {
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
}
