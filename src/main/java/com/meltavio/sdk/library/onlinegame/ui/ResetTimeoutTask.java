/*
 * Runs on the UI thread once a ResetTimeoutThread has timed out, logging and reporting failure
 * code 0 with a fixed busy message to the owning dialog's callback.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import com.meltavio.sdk.library.utils.LogUtil;

class ResetTimeoutTask implements Runnable {
    final ResetTimeoutThread thread;

    ResetTimeoutTask(ResetTimeoutThread resettimeoutthread) {
        thread = resettimeoutthread;
    }

    public void run() {
        // Nothing is reported when no callback is set.
        if (thread.owner.callback != null) {
            LogUtil.log(thread.owner.TAG, "\u7CFB\u7EDF\u7E41\u5FD9\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
            thread.owner.callback.onFailture(0, "\u7CFB\u7EDF\u7E41\u5FD9\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
        }
    }
}
