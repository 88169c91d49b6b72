/*
 * Stand-in for the QQ wallet open-pay SDK's OpenApiFactory (mqqopenpay is not to be had here).
 * There is no QQ wallet to pay with: execApi answers "cancelled" (or, once a test has set paid,
 * retCode 0) the way QQ does, by opening the app's callback scheme (PayApi.callbackScheme) with the
 * result, which handleIntent turns back into a PayResponse.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    /** Off: every pay is cancelled. Only tests switch it on. */
    public static volatile boolean paid;

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            public boolean isMobileQQSupportApi(String api) {
                return "pay".equals(api);
            }

            public boolean execApi(PayApi api) {
                if (!api.checkParams()) {
                    return false;
                }
                Uri result = Uri.parse(api.callbackScheme + "://pay").buildUpon()
                        .appendQueryParameter("retCode", paid ? "0" : "-1")
                        .appendQueryParameter("retMsg", paid ? "" : "用户取消")
                        .appendQueryParameter("serialNumber", api.serialNumber).build();
                Intent intent = new Intent(Intent.ACTION_VIEW, result).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (RuntimeException e) {
                    return false;
                }
                return true;
            }

            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                Uri data = intent == null ? null : intent.getData();
                if (data == null || data.getQueryParameter("retCode") == null) {
                    return false;
                }
                PayResponse response = new PayResponse();
                try {
                    response.retCode = Integer.parseInt(data.getQueryParameter("retCode"));
                } catch (NumberFormatException e) {
                    response.retCode = -1;
                }
                response.retMsg = data.getQueryParameter("retMsg");
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
