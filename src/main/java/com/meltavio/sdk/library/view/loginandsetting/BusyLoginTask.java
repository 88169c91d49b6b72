/*
 * A Runnable that logs a "system busy, try again later" message and reports it as a failure with
 * code 0, through the login view handler reached via its BusyLoginHandler; it does nothing without
 * a callback.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.LogUtil2;

class BusyLoginTask implements Runnable {
    final BusyLoginHandler busyLoginHandler;

    BusyLoginTask(BusyLoginHandler busyLoginHandler) {
        this.busyLoginHandler = busyLoginHandler;
    }

    @Override
    public void run() {
        if (busyLoginHandler.loginViewHandler.sdkResultCallBack != null) {
            LogUtil2.log(busyLoginHandler.loginViewHandler.TAG, "系统繁忙，请稍后再试");
            busyLoginHandler.loginViewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
