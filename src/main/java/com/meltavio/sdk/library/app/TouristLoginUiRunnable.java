package com.meltavio.sdk.library.app;

/**
 * Shows the shared waitDialog when the request starts (see WaitDialogShowRunnable).
 */
class TouristLoginUiRunnable extends WaitDialogShowRunnable {
    TouristLoginUiRunnable(SdkInit paramSdkInit) {
        super(paramSdkInit);
    }
}
