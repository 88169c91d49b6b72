package com.meltavio.sdk.library.app;

/**
 * Started by SdkInit.onResume for resume type 1: asks FlowViewServiceHandler for the system float window.
 */
class ResumeThreadOne implements Runnable {
    final SdkInit sdkInit;

    ResumeThreadOne(SdkInit paramSdkInit) {
        this.sdkInit = paramSdkInit;
    }

    public void run() {
        SdkInit.flowViewServiceHandler.sendEmptyMessage(1);
    }
}
