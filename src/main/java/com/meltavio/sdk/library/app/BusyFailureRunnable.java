/*
 * Reports a busy-system failure, code 0, to a result callback; LoadingTimeoutThread posts it onto
 * the UI thread once its timeout expires.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.LogUtil2;

class BusyFailureRunnable implements Runnable {
    final Thread timeoutThread;
    private final SdkResultCallBack callback;

    BusyFailureRunnable(Thread paramTimeoutThread, SdkResultCallBack paramSdkResultCallBack) {
        this.timeoutThread = paramTimeoutThread;
        this.callback = paramSdkResultCallBack;
    }

    public void run() {
        // With a null callback nothing is logged or reported.
        if (this.callback != null) {
            LogUtil2.log("SdkInit", "系统繁忙，请稍后再试");
            this.callback.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
