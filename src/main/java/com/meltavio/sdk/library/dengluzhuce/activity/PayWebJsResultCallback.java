/*
 * Receives the Alipay result started by JsObj.alipay and passes it unchanged to
 * PayWebActivity.gamePayInfoCallBack. When AppConfig.enableCallback is set, it also shows a toast
 * on the UI thread, and only a success finishes the activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppConfig;
import com.meltavio.sdk.library.utils.ToastUtil;

class PayWebJsResultCallback implements SdkResultCallBack {
    final PayWebActivity$JsObj jsObj;

    PayWebJsResultCallback(PayWebActivity$JsObj jsObj) {
        this.jsObj = jsObj;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        PayWebActivity.gamePayInfoCallBack.onSuccess(bundle);
        if (AppConfig.enableCallback) {
            jsObj.activity.runOnUiThread(() -> {
                ToastUtil.show(jsObj.activity, "支付成功");
                jsObj.activity.finish();
            });
        }
    }

    @Override
    public void onFailture(int errorCode, String errorMsg) {
        PayWebActivity.gamePayInfoCallBack.onFailture(errorCode, errorMsg);
        if (AppConfig.enableCallback) {
            // Error code 6004 gets a "payment result being confirmed" toast instead of "payment
            // failed", but it has already been forwarded as a failure above.
            if (errorCode == 6004) {
                jsObj.activity.runOnUiThread(() -> ToastUtil.show(jsObj.activity, "支付结果确认中"));
            } else {
                jsObj.activity.runOnUiThread(() -> ToastUtil.show(jsObj.activity, "支付失败"));
            }
        }
    }
}
