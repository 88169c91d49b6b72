/*
 * Waits ten seconds on its own thread and, if the progress dialog is still showing, dismisses it
 * and posts a BusyFailureRunnable to the activity's UI thread so the callback gets a busy failure.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

import com.meltavio.sdk.library.widget.ProgressDialog;

class LoadingTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final ProgressDialog dialog;
    private final Context context;
    private final SdkResultCallBack callback;

    LoadingTimeoutThread(SdkInit paramSdkInit, ProgressDialog paramProgressDialog, Context paramContext, SdkResultCallBack paramSdkResultCallBack) {
        this.sdkInit = paramSdkInit;
        this.dialog = paramProgressDialog;
        this.context = paramContext;
        this.callback = paramSdkResultCallBack;
    }

    public void run() {
        super.run();
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupt ends the wait early and this check runs at once; context must be an
        // Activity or the cast below throws.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            ((Activity) this.context).runOnUiThread(new BusyFailureRunnable(this, this.callback));
        }
    }
}
