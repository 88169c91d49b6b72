/*
 * Runnable that, when a login result callback is registered, logs a "system busy" notice under the
 * retry handler's activity tag and reports it to the shared static callback as a failure with code
 * 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil;

class AccountLoginBusyNoticeTask implements Runnable {

    final AccountLoginRetryHandler handler;

    AccountLoginBusyNoticeTask(AccountLoginRetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (null != LoginSelectActivity.sdkResultCallBack) {
            LogUtil.log(handler.loginActivity.TAG, "系统繁忙，请稍后再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
