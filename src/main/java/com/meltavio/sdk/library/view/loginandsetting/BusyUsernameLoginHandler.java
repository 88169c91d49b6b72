package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the typed account login (/api/login). */
class BusyUsernameLoginHandler extends BusyTimeoutThread {
    BusyUsernameLoginHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyUsernameLoginTask(this);
    }
}
