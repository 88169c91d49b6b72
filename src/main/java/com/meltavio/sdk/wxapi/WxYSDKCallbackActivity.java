/*
 * Receives the Tencent OpenSDK result for a share or collection request and reports it to a
 * statically stored SdkResultCallBack. Both onCreate and onNewIntent pass their intent to
 * handleIntent. It rebuilds a SendAuth.Resp from the extras, uses errCode to pick success or
 * failure and the transaction string to pick the message. setSdkResultCallBack has to be called
 * before a result arrives, since handleIntent calls the stored callback directly.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxYSDKCallbackActivity extends Activity {
    /**
     * Static, so one callback serves every instance of this activity and outlives each of them.
     */
    private static SdkResultCallBack sdkResultCallBack;
    private static final String TAG = WxYSDKCallbackActivity.class.getSimpleName();

    private void handleIntent(Intent intent) {
        LogUtil2.log(TAG, "onCreate: handleMessage=" + intent.toString());

        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        LogUtil2.log(TAG, "handleIntent: ====" + resp.errCode);
        // errCode 0 means success; any other value takes the failure branch.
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
                // The collection result is also stored under the key "share", so the receiver
                // reads one key for either case.
                bundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(bundle);
            } else {
                // Other transactions are left to other handlers; the activity stays open
                return;
            }
        } else {
            if (resp.transaction != null && resp.transaction.equals("share")) {
                LogUtil2.log(TAG, "分享失败");
                // Both failure calls pass code 0; only the message tells share from collection.
                sdkResultCallBack.onFailture(0, "分享失败");
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                LogUtil2.log(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
            } else {
                return;
            }
        }

        finish();

    }

    public static void setSdkResultCallBack(SdkResultCallBack sdk) {
        LogUtil2.log(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack = sdk;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LogUtil2.log(TAG, "============onConfigurationChanged: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets its next result here instead of through onCreate, so each
        // delivered intent is handled once.
        handleIntent(intent);
    }

}
