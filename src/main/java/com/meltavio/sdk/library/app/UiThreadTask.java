package com.meltavio.sdk.library.app;

/**
 * Posted by PhoneAutoLoginHandler for every answer: closes the shared waitDialog.
 */
class UiThreadTask implements Runnable {
    final PhoneAutoLoginHandler handler;

    UiThreadTask(PhoneAutoLoginHandler paramPhoneAutoLoginHandler) {
        this.handler = paramPhoneAutoLoginHandler;
    }

    public void run() {
        if (this.handler.sdkInit.waitDialog != null && this.handler.sdkInit.waitDialog.isShowing())
            this.handler.sdkInit.waitDialog.dismiss();
    }
}
