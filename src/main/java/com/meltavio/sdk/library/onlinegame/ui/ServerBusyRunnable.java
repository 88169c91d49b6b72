/*
 * Run on the UI thread by ProgressTimeoutThread. It logs and reports onFailture(0, 系统繁忙，请稍后再试) to
 * the pay manager's callBack, and skips this when none is set.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import com.meltavio.sdk.library.utils.LogUtil;

class ServerBusyRunnable implements Runnable {
    final ProgressTimeoutThread task;

    ServerBusyRunnable(ProgressTimeoutThread task1) {
        task = task1;
    }

    @Override
    public void run() {
        if (task.owner.callBack != null) {
            LogUtil.log(task.owner.tag, "系统繁忙，请稍后再试");
            task.owner.callBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
