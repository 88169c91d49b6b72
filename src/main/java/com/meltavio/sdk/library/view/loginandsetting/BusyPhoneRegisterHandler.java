/*
 * Gives BusyTimeoutThread a BusyPhoneRegisterTask, which runs only if this thread is still the
 * handler's waitTimeout when the wait ends.
 */
package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the phone register-and-login (/api/v1/mobileLogin/mobileReg). */
class BusyPhoneRegisterHandler extends BusyTimeoutThread {
    BusyPhoneRegisterHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyPhoneRegisterTask(this);
    }
}
