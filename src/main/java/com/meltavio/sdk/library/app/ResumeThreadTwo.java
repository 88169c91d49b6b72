package com.meltavio.sdk.library.app;

/**
 * Started by SdkInit.onResume for resume type 2: asks FlowViewServiceHandler for the float button inside the game activity.
 */
class ResumeThreadTwo implements Runnable {
    final SdkInit sdkInit;

    ResumeThreadTwo(SdkInit paramSdkInit) {
        this.sdkInit = paramSdkInit;
    }

    public void run() {
        SdkInit.flowViewServiceHandler.sendEmptyMessage(2);
    }
}
