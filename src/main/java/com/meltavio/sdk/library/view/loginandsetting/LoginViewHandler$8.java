package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the tourist login (/api/v2/touristLogin). */
class LoginViewHandler$8 extends BusyTimeoutThread {
    LoginViewHandler$8(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyMessageRunnable(this);
    }
}
