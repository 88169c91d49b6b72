package com.meltavio.sdk.library.app;

import android.app.Activity;

/**
 * Base of the auto-login timeout threads: after 10 seconds, a request still waiting (the shared
 * waitDialog still showing) closes the dialog and reports a busy failure on the UI thread.
 */
class WaitDialogBusyThread extends Thread {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callback;

    WaitDialogBusyThread(SdkInit paramSdkInit, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack) {
        this.sdkInit = paramSdkInit;
        this.activity = paramActivity;
        this.callback = paramSdkResultCallBack;
    }

    boolean isWaiting() {
        return this.sdkInit.waitDialog != null && this.sdkInit.waitDialog.isShowing();
    }

    public void run() {
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isWaiting()) {
            if (this.sdkInit.waitDialog != null && this.sdkInit.waitDialog.isShowing())
                this.sdkInit.waitDialog.dismiss();
            this.activity.runOnUiThread(new BusyFailureRunnable(this, this.callback));
        }
    }
}
