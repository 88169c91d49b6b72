package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the phone-registered check (/api/v1/mobileLogin/isExists). */
class LoginViewHandler$10 extends BusyTimeoutThread {
    final LoginViewHandler this$0;

    LoginViewHandler$10(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
        this.this$0 = loginViewHandler;
    }

    @Override
    Runnable busyTask() {
        return new LoginViewHandler$10$1(this);
    }
}
