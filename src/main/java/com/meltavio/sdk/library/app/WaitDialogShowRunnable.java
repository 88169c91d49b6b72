package com.meltavio.sdk.library.app;

/**
 * Base of the runnables posted to the UI thread when an auto-login request starts: shows the
 * shared waitDialog (null when SdkInit was built with the context-only constructor).
 */
class WaitDialogShowRunnable implements Runnable {
    final SdkInit sdkInit;

    WaitDialogShowRunnable(SdkInit paramSdkInit) {
        this.sdkInit = paramSdkInit;
    }

    public void run() {
        if (this.sdkInit.waitDialog != null && !this.sdkInit.waitDialog.isShowing())
            this.sdkInit.waitDialog.show();
    }
}
