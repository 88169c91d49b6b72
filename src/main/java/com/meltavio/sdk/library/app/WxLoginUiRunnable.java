package com.meltavio.sdk.library.app;

/**
 * Shows the shared waitDialog when the request starts (see WaitDialogShowRunnable).
 */
class WxLoginUiRunnable extends WaitDialogShowRunnable {
    WxLoginUiRunnable(SdkInit paramSdkInit) {
        super(paramSdkInit);
    }
}
