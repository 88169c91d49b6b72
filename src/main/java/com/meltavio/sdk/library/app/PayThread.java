package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.Intent;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.StatisticsUtil;

/**
 * Started by gamePay after PayWebActivity is opened, only when SdkConfig.payThreadEnabled:
 * records the pay start in the SDK's statistics log.
 */
class PayThread implements Runnable {
    final SdkInit sdkInit;
    private final Context context;
    private final Intent intent;

    PayThread(SdkInit paramSdkInit, Context paramContext, Intent paramIntent) {
        this.sdkInit = paramSdkInit;
        this.context = paramContext;
        this.intent = paramIntent;
    }

    public void run() {
        LogUtil2.log("SdkInit", "gamePay: " + this.intent.getComponent());
        StatisticsUtil.getInstance().record("handmobisdk gamePay", 0);
    }
}
