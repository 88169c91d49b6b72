/*
 * UI-thread runnable for a one-key registration timeout. It logs a system-busy message and, if a
 * callback is set, shows it as a short toast instead of reporting a failure.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.widget.Toast;

import com.meltavio.sdk.library.utils.LogUtil;

class OneKeyTimeoutNotifier implements Runnable {
    final OneKeyTimeoutWatchdog watchdog;

    OneKeyTimeoutNotifier(OneKeyTimeoutWatchdog watchdog) {
        this.watchdog = watchdog;
    }

    @Override
    public void run() {
        if (watchdog.owner.callback != null) {
            LogUtil.log(watchdog.owner.TAG, "系统繁忙，请稍后再试");
            Toast.makeText(watchdog.owner.activity, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
