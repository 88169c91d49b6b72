package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the typed account login (/api/login). */
class LoginViewHandler$18 extends BusyTimeoutThread {
    final LoginViewHandler this$0;

    LoginViewHandler$18(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
        this.this$0 = loginViewHandler;
    }

    @Override
    Runnable busyTask() {
        return new LoginViewHandler$18$1(this);
    }
}
