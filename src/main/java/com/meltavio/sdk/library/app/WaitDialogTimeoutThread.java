/*
 * After ten seconds, if SdkInit's wait dialog still shows, dismisses it and reports a busy failure
 * through the callback, which is called on this background thread rather than posted to the UI
 * thread.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.LogUtil2;

class WaitDialogTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;

    WaitDialogTimeoutThread(SdkInit paramSdkInit, SdkResultCallBack paramSdkResultCallBack) {
        this.sdkInit = paramSdkInit;
        this.callback = paramSdkResultCallBack;
    }

    public void run() {
        super.run();
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupt ends the wait early and this check runs at once.
        if (this.sdkInit.waitDialog != null && this.sdkInit.waitDialog.isShowing()) {
            this.sdkInit.waitDialog.dismiss();
            if (this.callback != null) {
                LogUtil2.log("SdkInit", "系统繁忙，请稍后再试");
                this.callback.onFailture(0, "系统繁忙，请稍后再试");
            }
        }
    }
}
