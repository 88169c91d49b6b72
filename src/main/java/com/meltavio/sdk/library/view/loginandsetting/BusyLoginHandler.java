package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the WeChat login from the history (/api/wxlogin). */
class BusyLoginHandler extends BusyTimeoutThread {
    BusyLoginHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyLoginTask(this);
    }
}
