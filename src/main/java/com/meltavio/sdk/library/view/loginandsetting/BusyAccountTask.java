/*
 * A Runnable that logs a "system busy, try again later" message and reports it as a failure with
 * code 0, through the callback of the login view handler reached via its BusyAccountHandler; it
 * does nothing when no callback is set.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.LogUtil2;

class BusyAccountTask implements Runnable {
    final BusyAccountHandler busyAccountHandler;

    BusyAccountTask(BusyAccountHandler busyAccountHandler) {
        this.busyAccountHandler = busyAccountHandler;
    }

    @Override
    public void run() {
        if (busyAccountHandler.loginViewHandler.sdkResultCallBack != null) {
            LogUtil2.log(busyAccountHandler.loginViewHandler.TAG, "系统繁忙，请稍后再试");
            busyAccountHandler.loginViewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
