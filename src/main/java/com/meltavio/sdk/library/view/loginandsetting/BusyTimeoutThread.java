package com.meltavio.sdk.library.view.loginandsetting;

/**
 * Timeout of one LoginViewHandler request: 10 s after the request, if no answer has closed the
 * wait dialog, it is closed and the subclass's busy report ("系统繁忙") runs on the UI thread.
 */
abstract class BusyTimeoutThread extends Thread {
    final LoginViewHandler loginViewHandler;

    BusyTimeoutThread(LoginViewHandler loginViewHandler) {
        this.loginViewHandler = loginViewHandler;
        loginViewHandler.waitTimeout = this;
    }

    abstract Runnable busyTask();

    @Override
    public void run() {
        try {
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (loginViewHandler.waitTimeout == this && loginViewHandler.waitDialog != null && loginViewHandler.waitDialog.isShowing()) {
            loginViewHandler.waitDialog.dismiss();
            loginViewHandler.loginViewActivity.runOnUiThread(busyTask());
        }
    }
}
