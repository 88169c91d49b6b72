package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the SMS code request (/api/v1/mobileLogin/getCode). */
class LoginViewHandler$12 extends BusyTimeoutThread {
    final LoginViewHandler this$0;

    LoginViewHandler$12(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
        this.this$0 = loginViewHandler;
    }

    @Override
    Runnable busyTask() {
        return new LoginViewHandler$12$1(this);
    }
}
