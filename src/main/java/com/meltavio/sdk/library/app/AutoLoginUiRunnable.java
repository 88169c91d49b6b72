package com.meltavio.sdk.library.app;

/**
 * Posted to the UI thread when the request starts: shows the shared waitDialog (null when SdkInit
 * was built with the context-only constructor).
 */
class AutoLoginUiRunnable implements Runnable {
    final SdkInit sdkInit;

    AutoLoginUiRunnable(SdkInit paramSdkInit) {
        this.sdkInit = paramSdkInit;
    }

    public void run() {
        if (this.sdkInit.waitDialog != null && !this.sdkInit.waitDialog.isShowing())
            this.sdkInit.waitDialog.show();
    }
}
