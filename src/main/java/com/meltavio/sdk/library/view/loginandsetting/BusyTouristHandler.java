/*
 * Uses BusyMessageRunnable as its timeout report, unlike the phone handlers, which each supply
 * their own Busy task.
 */
package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the tourist login (/api/v2/touristLogin). */
class BusyTouristHandler extends BusyTimeoutThread {
    BusyTouristHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyMessageRunnable(this);
    }
}
