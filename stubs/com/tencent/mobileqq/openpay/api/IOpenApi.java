/* Stand-in for the QQ wallet open-pay SDK's IOpenApi (mqqopenpay is not to be had here). */
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi api);

    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
