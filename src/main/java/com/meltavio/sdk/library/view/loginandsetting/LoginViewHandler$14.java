package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the phone register-and-login (/api/v1/mobileLogin/mobileReg). */
class LoginViewHandler$14 extends BusyTimeoutThread {
    final LoginViewHandler this$0;

    LoginViewHandler$14(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
        this.this$0 = loginViewHandler;
    }

    @Override
    Runnable busyTask() {
        return new LoginViewHandler$14$1(this);
    }
}
