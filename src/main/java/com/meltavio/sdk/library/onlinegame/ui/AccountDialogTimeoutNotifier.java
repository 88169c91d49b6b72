/*
 * Runnable that logs a system-busy message and reports it as failure code 0 through the owner's
 * callback. It does neither when no callback is set.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import com.meltavio.sdk.library.utils.LogUtil;

class AccountDialogTimeoutNotifier implements Runnable{
    final LoadingTimeoutThread dialog;

    AccountDialogTimeoutNotifier(LoadingTimeoutThread dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.owner.callback != null) {
            LogUtil.log(dialog.owner.TAG, "系统繁忙，请稍后再试");
            dialog.owner.callback.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
