package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.o;

class BusyGuestTask implements Runnable {
    final BusyGuestHandler busyGuestHandler;

    BusyGuestTask(BusyGuestHandler busyGuestHandler) {
        this.busyGuestHandler = busyGuestHandler;
    }

    @Override
    public void run() {
        if (busyGuestHandler.loginViewHandler.sdkResultCallBack != null) {
            o.a(busyGuestHandler.loginViewHandler.TAG, "系统繁忙，请稍后再试");
            busyGuestHandler.loginViewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
