package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppConfig;

class PayWebJsResultCallback implements SdkResultCallBack {
    final PayWebActivity$JsObj jsObj;

    PayWebJsResultCallback(PayWebActivity$JsObj jsObj) {
        this.jsObj = jsObj;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        PayWebActivity.gamePayInfoCallBack.onSuccess(bundle);
        if (AppConfig.enableCallback) {
            jsObj.activity.runOnUiThread(new PayWebActivity$JsObj$2$1(this));
        }
    }

    @Override
    public void onFailture(int errorCode, String errorMsg) {
        PayWebActivity.gamePayInfoCallBack.onFailture(errorCode, errorMsg);
        if (AppConfig.enableCallback) {
            if (errorCode == 6004) {
                jsObj.activity.runOnUiThread(new PayWebActivity$JsObj$2$2(this));
            } else {
                jsObj.activity.runOnUiThread(new PayWebActivity$JsObj$2$3(this));
            }
        }
    }
}
