/*
 * Receives the QQ wallet's pay result. Each time the activity gets an intent, it reads the
 * callback from CallbackHolder and lets the QQ open API parse the intent. The API calls back
 * onOpenResponse, which reports a PayResponse to that callback and closes the activity.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class MqqwalletCallbakActivity extends Activity implements IOpenApiListener {

    String appId = "YOUR_QQ_OPENAPI_APP_ID";
    IOpenApi openApi;
    SdkResultCallBack callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkUtils.getResId("hand_activity_mqqwallet_callbak", "layout", getPackageName(), this));
        callback = CallbackHolder.getCallback();
        openApi = OpenApiFactory.getInstance(this, appId);
        Intent intent = getIntent();
        openApi.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance that gets a new intent rereads the holder, so a callback set after
        // the first launch is used. setIntent makes getIntent return this latest intent.
        callback = CallbackHolder.getCallback();
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // A null response leaves the activity open with nothing reported, and responses that are
        // not a PayResponse are ignored the same way.
        if (baseResponse == null) {
            return;
        }
        if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            // A retCode of 0 is success, and -2 with a message is reported as a repeated
            // operation. Every other code is reported as a pay failure.
            if (callback == null) {
                // Without a callback the activity closes with nothing reported.
                finish();
                return;
            }
            if (payResponse.retCode == 0) {
                callback.onSuccess(new Bundle());
            } else if (payResponse.retCode == -2 && !TextUtils.isEmpty(payResponse.retMsg)) {
                callback.onFailture(0, "重复操作,稍后再试！");
            } else {
                callback.onFailture(0, "支付失败:"+payResponse.retMsg);
            }
            finish();
        }
    }
}
