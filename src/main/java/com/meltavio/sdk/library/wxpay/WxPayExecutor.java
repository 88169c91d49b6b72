package com.meltavio.sdk.library.wxpay;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order in the WeChat client. payData is the server's JSON (appid, partnerid, prepayid,
 * package, noncestr, timestamp, sign). WeChat answers through WXPayEntryActivity, which hands the
 * result on here; a payment that cannot be sent (bad data, WeChat missing or too old) gives -3 at
 * once.
 */
public class WxPayExecutor {
    private static final WxPayExecutor instance = new WxPayExecutor();

    private WxPayExecutor() {
    }

    public static WxPayExecutor getInstance() {
        return instance;
    }

    public void pay(Activity activity, String payData, boolean showLoading, final WxResultCallBack callBack) {
        try {
            JSONObject data = new JSONObject(payData);
            String appId = data.getString("appid");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            api.registerApp(appId);
            if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                callBack.onResult(-3);
                return;
            }
            WXPayEntryActivity.setWxAppid(appId);
            WXPayEntryActivity.setSdkResultCallback(new SdkResultCallBack() {
                @Override
                public void onSuccess(Bundle bundle) {
                    callBack.onResult(0);
                }

                @Override
                public void onFailture(int code, String msg) {
                    callBack.onResult(code < 0 ? code : -1);
                }
            });
            if (!api.sendReq(payReq(data))) {
                callBack.onResult(-3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onResult(-3);
        }
    }

    /** The WeChat pay request that the server's pay data (appid, partnerid, prepayid, ...) describes. */
    public static PayReq payReq(JSONObject data) throws JSONException {
        PayReq req = new PayReq();
        req.appId = data.getString("appid");
        req.partnerId = data.getString("partnerid");
        req.prepayId = data.getString("prepayid");
        req.packageValue = data.getString("package");
        req.nonceStr = data.getString("noncestr");
        req.timeStamp = data.getString("timestamp");
        req.sign = data.getString("sign");
        return req;
    }
}
