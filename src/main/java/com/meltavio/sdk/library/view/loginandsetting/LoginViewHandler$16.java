package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the phone login (/api/v1/mobileLogin/login). */
class LoginViewHandler$16 extends BusyTimeoutThread {
    final LoginViewHandler this$0;

    LoginViewHandler$16(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
        this.this$0 = loginViewHandler;
    }

    @Override
    Runnable busyTask() {
        return new LoginViewHandler$16$1(this);
    }
}
