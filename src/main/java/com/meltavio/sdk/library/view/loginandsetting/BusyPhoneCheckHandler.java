/*
 * Gives BusyTimeoutThread a BusyPhoneCheckTask to run on timeout; the inherited constructor makes
 * this thread the current waitTimeout.
 */
package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the phone-registered check (/api/v1/mobileLogin/isExists). */
class BusyPhoneCheckHandler extends BusyTimeoutThread {
    BusyPhoneCheckHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyPhoneCheckTask(this);
    }
}
