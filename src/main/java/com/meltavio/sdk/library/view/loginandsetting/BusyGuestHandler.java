package com.meltavio.sdk.library.view.loginandsetting;

/** Timeout of the tourist login started from the tourist alert (/api/v2/touristLogin). */
class BusyGuestHandler extends BusyTimeoutThread {
    BusyGuestHandler(LoginViewHandler loginViewHandler) {
        super(loginViewHandler);
    }

    @Override
    Runnable busyTask() {
        return new BusyGuestTask(this);
    }
}
