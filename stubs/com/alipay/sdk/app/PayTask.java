/*
 * Stand-in for the Alipay client SDK's PayTask (alipaysdk is not to be had here). There is no Alipay
 * to pay with: payV2 answers resultStatus "6001" (the user cancelled), unless a test has set paid,
 * then "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Off: every pay is cancelled. Only tests switch it on. */
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order text; blocks as the client's pay screen does (call it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : "");
        return result;
    }
}
