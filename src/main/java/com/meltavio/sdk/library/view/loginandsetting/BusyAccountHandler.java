package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the account login from the history (/api/login). */
class BusyAccountHandler extends BusyTimeoutThread {
    BusyAccountHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyAccountTask(this);
    }
}
