package com.meltavio.sdk.library.app;

/**
 * Shows the shared waitDialog when the request starts (see WaitDialogShowRunnable).
 */
class PhonePswLoginUiRunnable extends WaitDialogShowRunnable {
    PhonePswLoginUiRunnable(SdkInit paramSdkInit) {
        super(paramSdkInit);
    }
}
