/*
 * UI-thread runnable posted by the registration watchdog when its wait runs out. It logs a
 * system-busy message and reports failure code 0 to the owner's callback, if one is set.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import com.meltavio.sdk.library.utils.LogUtil;

class AccountRegisterTimeoutNotifier implements Runnable {
    final AccountRegisterTimeoutWatchdog watchdog;

    AccountRegisterTimeoutNotifier(AccountRegisterTimeoutWatchdog watchdog) {
        this.watchdog = watchdog;
    }

    @Override
    public void run() {
        if (watchdog.owner.callback != null) {
            LogUtil.log(watchdog.owner.TAG, "系统繁忙，请稍后再试");
            watchdog.owner.callback.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
