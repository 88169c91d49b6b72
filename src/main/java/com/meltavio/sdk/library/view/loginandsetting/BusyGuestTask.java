/*
 * A Runnable that logs a "system busy, try again later" message and reports it as a failure with
 * code 0, through the login view handler reached via its BusyGuestHandler; it does nothing without
 * a callback.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.LogUtil2;

class BusyGuestTask implements Runnable {
    final BusyGuestHandler busyGuestHandler;

    BusyGuestTask(BusyGuestHandler busyGuestHandler) {
        this.busyGuestHandler = busyGuestHandler;
    }

    @Override
    public void run() {
        if (busyGuestHandler.loginViewHandler.sdkResultCallBack != null) {
            LogUtil2.log(busyGuestHandler.loginViewHandler.TAG, "系统繁忙，请稍后再试");
            busyGuestHandler.loginViewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
