/*
 * After a 1.2 second wait, posts a PopupShowTask with the popup, context, callback and bundle to
 * the activity's UI thread, unless the popup is null.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.PopupWindow;

class PopupDelayShowRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final Context context;
    private final SdkResultCallBack callback;
    private final Bundle bundle;

    PopupDelayShowRunnable(SdkInit paramSdkInit, PopupWindow paramPopupWindow, Activity paramActivity, Context paramContext, SdkResultCallBack paramSdkResultCallBack, Bundle paramBundle) {
        this.sdkInit = paramSdkInit;
        this.popupWindow = paramPopupWindow;
        this.activity = paramActivity;
        this.context = paramContext;
        this.callback = paramSdkResultCallBack;
        this.bundle = paramBundle;
    }

    public void run() {
        try {
            // An interrupt ends the sleep early and the post happens at once.
            Thread.sleep(1200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With a null popup nothing is posted, so the callback is never reached through this path.
        if (this.popupWindow != null)
            this.activity.runOnUiThread(new PopupShowTask(this, this.popupWindow, this.context, this.callback, this.bundle));
    }
}
