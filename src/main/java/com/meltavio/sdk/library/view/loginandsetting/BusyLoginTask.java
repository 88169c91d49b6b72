package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.o;

class BusyLoginTask implements Runnable {
    final BusyLoginHandler busyLoginHandler;

    BusyLoginTask(BusyLoginHandler busyLoginHandler) {
        this.busyLoginHandler = busyLoginHandler;
    }

    @Override
    public void run() {
        if (busyLoginHandler.loginViewHandler.sdkResultCallBack != null) {
            o.a(busyLoginHandler.loginViewHandler.TAG, "系统繁忙，请稍后再试");
            busyLoginHandler.loginViewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
