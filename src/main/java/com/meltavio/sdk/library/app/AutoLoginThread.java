package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

/**
 * 10-second timeout of the account auto-login: it is still waiting while AutoLoginCallback has not
 * set isAutoLoginFinish.
 */
class AutoLoginThread extends WaitDialogBusyThread {
    AutoLoginThread(SdkInit paramSdkInit, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Context paramContext) {
        super(paramSdkInit, paramActivity, paramSdkResultCallBack);
    }

    @Override
    boolean isWaiting() {
        return !this.sdkInit.isAutoLoginFinish;
    }
}
