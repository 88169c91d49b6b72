package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

/**
 * 10-second timeout of the request started with it (see WaitDialogBusyThread).
 */
class TouristLoginThread extends WaitDialogBusyThread {
    TouristLoginThread(SdkInit paramSdkInit, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Context paramContext) {
        super(paramSdkInit, paramActivity, paramSdkResultCallBack);
    }
}
