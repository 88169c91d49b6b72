/*
 * Waits 1.2 seconds on whatever thread runs it, then, if a popup window was given, posts a
 * PopupDismissTask carrying the popup, context, popup type and callback onto the activity's UI
 * thread.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

class PopupDelayRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final Context context;
    private final int popupType;
    private final SdkResultCallBack callback;

    PopupDelayRunnable(SdkInit paramSdkInit, PopupWindow paramPopupWindow, Activity paramActivity, Context paramContext, int paramInt, SdkResultCallBack paramSdkResultCallBack) {
        this.sdkInit = paramSdkInit;
        this.popupWindow = paramPopupWindow;
        this.activity = paramActivity;
        this.context = paramContext;
        this.popupType = paramInt;
        this.callback = paramSdkResultCallBack;
    }

    public void run() {
        try {
            // The sleep blocks the calling thread, so running this on the UI thread would freeze
            // it for 1.2 s; an interrupt skips the rest of the wait.
            Thread.sleep(1200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.popupWindow != null)
            this.activity.runOnUiThread(new PopupDismissTask(this, this.popupWindow, this.context, this.popupType, this.callback));
    }
}
