/*
 * Handles the same results as a callback activity, but as a singleton that a host Activity calls
 * from its own onCreate, onNewIntent and onConfigurationChanged. setSdkResultCallBack stores the
 * receiver on the shared instance. handleIntent then rebuilds a SendAuth.Resp from the intent
 * extras, reports share or collection success or failure, and finishes the host. Unlike the
 * activity version, every path that returns normally finishes the host, including an unset
 * callback and an unrecognized transaction.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxYsdkCallbackUtil {
    private final String TAG = WxYsdkCallbackUtil.class.getSimpleName();

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile WxYsdkCallbackUtil instance = null;

    private WxYsdkCallbackUtil() {

    }

    public static WxYsdkCallbackUtil getInstance() {
        if (instance == null) {
            synchronized (WxYsdkCallbackUtil.class) {
                if (instance == null) {
                    instance = new WxYsdkCallbackUtil();
                }
            }
        }
        return instance;
    }

    private SdkResultCallBack sdkResultCallBack;

    public void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
        LogUtil2.log(TAG, "====setSdkResultCallBack======");
        this.sdkResultCallBack = sdkResultCallBack;
    }

    public void onCreate(Activity context, Bundle savedInstanceState) {
        handleIntent(context, context.getIntent());
    }

    public void onNewIntent(Activity context, Intent intent) {
        handleIntent(context, intent);
    }

    /**
     * Only logs; a configuration change does not re-run handleIntent.
     */
    public void onConfigurationChanged(Activity context, Configuration configuration) {
        LogUtil2.log(TAG, "============onConfigurationChanged: ");
    }

    private void handleIntent(Activity context, Intent intent) {
        LogUtil2.log(TAG, "onCreate: handleMessage=" + intent.toString());
        // With no receiver set there is nobody to report to, so the host is closed without parsing
        // the intent.
        if (null == sdkResultCallBack) {
            context.finish();
            return;
        }
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        LogUtil2.log(TAG, "handleIntent: ====" + resp.errCode);
        // errCode 0 is success; in either branch a share or collection transaction produces
        // exactly one callback, and any other produces none.
        if (resp.errCode == 0) {
            LogUtil2.log(TAG, "handleIntent: " + resp.code);
            if (resp.transaction != null && resp.transaction.equals("share")) {
                LogUtil2.log(TAG, "分享成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(bundle);
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                LogUtil2.log(TAG, "收藏成功");
                Bundle bundle = new Bundle();
                // Collection success is stored under the key "share" too.
                bundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(bundle);
            }
        } else {
            if (resp.transaction != null && resp.transaction.equals("share")) {
                LogUtil2.log(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                LogUtil2.log(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
            }
        }

        // Reached for unmatched transactions as well, so the host never stays open after a result.
        context.finish();

    }

}
