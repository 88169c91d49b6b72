package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the SMS code request (/api/v1/mobileLogin/getCode). */
class BusyPhoneCodeHandler extends BusyTimeoutThread {
    BusyPhoneCodeHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyPhoneCodeTask(this);
    }
}
