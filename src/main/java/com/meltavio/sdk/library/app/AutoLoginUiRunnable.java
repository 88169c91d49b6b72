package com.meltavio.sdk.library.app;

/**
 * Shows the shared waitDialog when the request starts (see WaitDialogShowRunnable).
 */
class AutoLoginUiRunnable extends WaitDialogShowRunnable {
    AutoLoginUiRunnable(SdkInit paramSdkInit) {
        super(paramSdkInit);
    }
}
