/*
 * Takes the WeChat OpenSDK's pay result intent and turns it into a call on the shared pay
 * callback. onCreate builds an IWXAPI from the static app id and hands it the launch intent, and
 * onNewIntent hands on later intents the same way. onResp then picks the outcome and closes the
 * screen. Both static setters must run before WeChat opens this activity, because onCreate reads
 * the app id and onResp reads the callback.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay result entry: WeChat opens it (as <app package>.wxapi.WXPayEntryActivity) after a pay
 * that PayWebActivity$JsObj.wxpay sent; it reports the result to the pay callback set there
 * (0 paid, -2 cancelled, else failed) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static so the callback set when the pay starts is still here when a new instance of this
     * activity is created; when it is null the result is dropped but the activity still finishes.
     */
    private static SdkResultCallBack sdkResultCallback;
    private static String wxAppid;
    private IWXAPI api;

    public static void setSdkResultCallback(SdkResultCallBack callback) {
        sdkResultCallback = callback;
    }

    public static void setWxAppid(String appid) {
        wxAppid = appid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxAppid is read only here, so a later setWxAppid does not affect an API already built.
        api = WXAPIFactory.createWXAPI(this, wxAppid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest result rather than
        // the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other command types reach no callback.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && sdkResultCallback != null) {
            if (resp.errCode == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("userPayResult", "支付成功");
                sdkResultCallback.onSuccess(bundle);
            } else if (resp.errCode == -2) {
                // Cancel and failure both pass code 0 and differ only in their message.
                sdkResultCallback.onFailture(0, "取消支付");
            } else {
                sdkResultCallback.onFailture(0, "支付失败");
            }
        }
        // Runs for every response, so the activity never stays open after a result.
        finish();
    }
}
