package com.meltavio.sdk.library.onlinegame.ui;

import com.meltavio.sdk.library.utils.LogUtil;

/**
 * Runs on the UI thread and reports a busy failure with code 0 to the caller, unless the
 * response has answered first.
 */
class RealNameTimeoutRunnable implements Runnable {
    final RealNameTimeoutThread owner;
    RealNameTimeoutRunnable(RealNameTimeoutThread ownder){
        this.owner = ownder;
    }

    @Override
    public void run() {
        if (owner.owner.answered) {
            return;
        }
        owner.owner.answered = true;
        if (owner.owner.callback != null) {
            LogUtil.log(owner.owner.tag, "系统繁忙，请稍后再试");
            owner.owner.callback.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
