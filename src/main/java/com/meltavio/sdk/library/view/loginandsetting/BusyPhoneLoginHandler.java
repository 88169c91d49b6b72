/*
 * Hands BusyPhoneLoginTask to BusyTimeoutThread as its timeout report; a new instance replaces any
 * earlier waitTimeout, which silences that thread's report.
 */
package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the phone login (/api/v1/mobileLogin/login). */
class BusyPhoneLoginHandler extends BusyTimeoutThread {
    BusyPhoneLoginHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyPhoneLoginTask(this);
    }
}
